/*
 * Asks for ad consent through Google's User Messaging Platform. Once ads may be requested, it
 * starts the Mobile Ads SDK one time per process and loads an interstitial into the static
 * interstitial field, where other code can show it. When that ad is dismissed or fails to show,
 * callActivity opens the screen whose code is stored in activity_num_util, so callers set that
 * field before showing the ad. It also has a network check and a Remote Config fetch, which share
 * none of this state.
 */
package com.beldarex.PhotoMaker3D.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.beldarex.PhotoMaker3D.EditActivity_3D;
import com.beldarex.PhotoMaker3D.FragmentClass;
import com.beldarex.PhotoMaker3D.HomeActivity;
import com.beldarex.PhotoMaker3D.Mirror.MirrorImageActivity;
import com.beldarex.PhotoMaker3D.MyCreations;
import com.beldarex.PhotoMaker3D.PIP.PipFragment;
import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.ShareActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds ad, analytics and navigation state in static fields, so every instance reads and writes
 * the same interstitial and counters. The context passed in must be an Activity.
 */
public class AdUntil {
    /**
     * Prefix for the analytics events the ad callbacks log; for example, "home" gives
     * "home_fullad_clicked" and "home_fullad_impression".
     */
    public static String event_name;
    public static boolean from_explore;
    public static String web;
    /**
     * activity_num_util is the destination code that callActivity reads after the ad closes.
     * ad_clicks is reset to 0 each time an ad load starts.
     */
    public static int ad_clicks, activity_num_util, icn_id2;
    public static boolean isFirstAd;
    /**
     * interstitial holds the loaded ad. It is set back to null when the ad is dismissed, fails to
     * show or fails to load, so a null value means no ad is ready.
     */
    public static InterstitialAd interstitial, interstitial_low, interstitial_mid;
    private static final String TAG = "Admob";
    /**
     * Static, so this guard is shared by every instance and the SDK is initialized at most once,
     * even when several instances are granted consent.
     */
    public static AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    public static FirebaseRemoteConfig firebaseRemoteConfig;
    private final ConsentInformation consentInformation;
    private Context context;
    FirebaseAnalytics firebaseAnalytics;
    Bundle bundle;

    public AdUntil(Context context) {
        this.context = context;

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        // The consent update runs asynchronously. On success, the form is loaded and shown if
        // required. After that callback, whether or not the form reported an error, ads are
        // initialized only if canRequestAds() is true. An error from the update request itself
        // leaves the SDK uninitialized.
        consentInformation.requestConsentInfoUpdate(
                (Activity) context,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            (Activity) context,
                            loadAndShowError -> {
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            });
                },
                requestConsentError -> {
                });
    }

    /**
     * Must run before an ad is shown, because the click and impression callbacks use
     * firebaseAnalytics and bundle. The bundle stores the event name as both its key and its
     * value.
     */
    public void init_firebase(Activity c, String event_n) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(c);
        bundle = new Bundle();
        bundle.putString(event_n, event_n);
    }

    public void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and continues;
        // every later call returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }


        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The first interstitial load waits until the SDK reports that initialization is
                // complete.
                loadAd_newAd();
            }
        });

    }

    /**
     * The load is asynchronous and returns nothing. Its result arrives only through the
     * interstitial field.
     */
    public void loadAd_newAd() {
        ad_clicks = 0;


        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.admob_full_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        System.gc();
                        interstitial = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                System.gc();
                                // Clearing the field after dismissal means a shown ad is never
                                // reused; another loadAd_newAd call is needed for the next one.
                                interstitial = null;
                                callActivity(activity_num_util);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitial = null;
                                // Navigation runs on a failed show as well as on dismissal, so the
                                // user reaches the destination either way.
                                callActivity(activity_num_util);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");


                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                firebaseAnalytics.logEvent(event_name + "_fullad_clicked", bundle);
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                firebaseAnalytics.logEvent(event_name + "_fullad_impression", bundle);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitial = null;
                    }
                });
    }

    public static boolean isConnectingToInternet(Context con) {
        ConnectivityManager connectivity = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

        // Returns false when there is no active network, and also when a network exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * The defaults from the XML resource apply until fetched values are activated. fetch(0) uses a
     * zero cache expiration, so it always goes to the backend. Only after it succeeds does
     * fetchAndActivate run, which fetches again and activates the result.
     */
    public static void callRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.default_strings);

        firebaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.fetchAndActivate();

                }
            }
        });
    }

    /**
     * Codes 1–3 pass HomeActivity.mSelectedImagePath to an editor, each under a different extra
     * key. Codes 4–6 read the saved URI from the matching editor's static field, which must be
     * non-null because toString() is called on it. Any code outside 0–6 does nothing.
     */
    public void callActivity(int num) {
        Intent intent;
        switch (num) {

            case 0:
                intent = new Intent(context, MyCreations.class);
                context.startActivity(intent);
                break;
            case 1:
                intent = new Intent(context, EditActivity_3D.class);
                intent.putExtra("image", HomeActivity.mSelectedImagePath);
                context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(context, MirrorImageActivity.class);
                intent.putExtra("mirror_image", HomeActivity.mSelectedImagePath);
                context.startActivity(intent);
                break;
            case 3:
                intent = new Intent(context, FragmentClass.class);
                intent.putExtra("pip_image", HomeActivity.mSelectedImagePath);
                context.startActivity(intent);

                break;
            case 4:
                Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                intent = new Intent(context, ShareActivity.class);
                intent.putExtra("Saved Image", EditActivity_3D.savedImageUri.toString());
                context.startActivity(intent);
                ((Activity) context).finish();
                break;
            case 5:
                Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                intent = new Intent(context, ShareActivity.class);
                intent.putExtra("Saved Image", MirrorImageActivity.savedImageUri_mirror.toString());
                context.startActivity(intent);
                ((Activity) context).finish();
                break;
            case 6:
                Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                intent = new Intent(context, ShareActivity.class);
                intent.putExtra("Saved Image", PipFragment.savedImageUri_pip.toString());
                context.startActivity(intent);
                ((Activity) context).finish();
                break;
        }

    }

}
