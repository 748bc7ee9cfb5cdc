/*
 * Binds a loaded AdMob native ad into the views of an inflated native ad layout. Each part's view
 * is first registered with the NativeAdView, then filled or hidden depending on whether the ad has
 * that part, and the ad is attached last.
 */
package com.beldarex.PhotoMaker3D.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.PhotoMaker3D.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class Utils_Admob {

    /**
     * Fills an inflated admob_nativelay with the ad's headline, body, call to action, icon and media;
     * a part the ad lacks is hidden.
     */
    public static void populateAppInstallAdViewMedia(Activity activity, NativeAd nativeAd, NativeAdView adView) {
        // Registering each view tells the SDK which view shows which part, so clicks and
        // impressions are counted against it.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // INVISIBLE keeps the space of a missing part, so the layout does not shift between ads.
        show(adView.getBodyView(), nativeAd.getBody() != null);
        if (nativeAd.getBody() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        show(adView.getCallToActionView(), nativeAd.getCallToAction() != null);
        if (nativeAd.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        show(adView.getIconView(), nativeAd.getIcon() != null);
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // The ad is attached only after its views are registered and filled.
        adView.setNativeAd(nativeAd);
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
