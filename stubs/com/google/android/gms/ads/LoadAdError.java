/* Stand-in for Google Mobile Ads (play-services-ads), which is not served here and has no ad server here: every load fails. */
package com.google.android.gms.ads;

/** What every load reports here: no ad server can be reached. */
public class LoadAdError extends AdError {
}
