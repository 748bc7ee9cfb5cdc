/* Stand-in for Google Mobile Ads (play-services-ads), which is not served here and has no ad server here: every load fails. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error every load reports here: no ad server can be reached. */
    static final LoadAdError NO_FILL = new LoadAdError(3, "No fill: no ad server is reachable");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
