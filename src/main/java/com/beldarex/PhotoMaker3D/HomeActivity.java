/*
 * The app's home screen lets the user pick a photo for one of several effect editors. onCreate
 * logs an analytics event, starts remote config and an update check, and asks for consent. Only
 * when consent allows ads does it initialize the Mobile Ads SDK, which then loads a native ad and
 * a banner if the remote-config flags allow them. A card tap sets selectedFeatures and then
 * launches a gallery picker, or first asks for permissions and comes back through
 * onRequestPermissionsResult. onActivityResult checks the request code against selectedFeatures,
 * turns the picked Uri into a file path and opens the matching editor. Some taps first go through
 * callenew_ad, based on click counters kept as statics on AdUntil.
 */
package com.beldarex.PhotoMaker3D;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldarex.PhotoMaker3D.Mirror.MirrorImageActivity;
import com.beldarex.PhotoMaker3D.PIP.PipFragment;
import com.beldarex.PhotoMaker3D.ads.AdUntil;
import com.beldarex.PhotoMaker3D.ads.Utils_Admob;
import com.beldarex.PhotoMaker3D.ads.updatemanager.InAppUpdateManager;
import com.beldarex.PhotoMaker3D.ads.updatemanager.OnAvailableVersionListener;
import com.beldarex.PhotoMaker3D.ads.updatemanager.UpdateType;
import com.beldarex.PhotoMaker3D.bitmap.BitmapLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements OnAvailableVersionListener so that the InAppUpdateManager set up in onCreate can
 * report its check result back to onNewVersionAvailable or onNoUpdateAvailable.
 */
public class HomeActivity extends AppCompatActivity implements OnAvailableVersionListener {

    /**
     * Each request code below is paired with one feature in takeAction and with one branch of
     * onActivityResult, so the codes must stay distinct from each other.
     */
    private static final int REQUEST_CODE_CROPPING = 7;
    public static final int REQUEST_CODE_GALLERY = 3;
    public static final int REQUEST_MIRROR = 4;
    public static final int REQUEST_PIP = 6;
    /**
     * Checked in onRequestPermissionsResult to recognize the combined camera and storage request
     * that takePermission sends.
     */
    protected static final int MY_PERMISSIONS_REQUEST_CAMERA_STORAGE = 1;

    FrameLayout adContainerView;
    FrameLayout load_FB_AdMob_ad;
    AdView adaptive_adView;
    /**
     * Request code used only by the PRISMA_EFFECT branch of takeAction.
     */
    private final int shim_gallry = 11;
    Button yesExit, noExit;
    /**
     * Created in onCreate, which runs before onResume, so onResume can call continueUpdate on it
     * without a null check.
     */
    private InAppUpdateManager mInAppUpdateManager;

    @Override
    public void onNewVersionAvailable(int version) {
        // The version number from the update manager goes straight into the dialog message text.
        showUpdateAvailableDialog(version);
    }

    private void showUpdateAvailableDialog(final int version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Available");
        builder.setMessage("A new version (" + version + ") is available for installation.");
        builder.setPositiveButton("Install Updates", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Start the update flow in flexible mode
                mInAppUpdateManager.setDefaultUpdateMode(UpdateType.APP_UPDATE_TYPE_FLEXIBLE).startCheckingForUpdates();
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog
            }
        });
        builder.show();
    }

    private void showNoUpdatesAvailableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Updates Available");
        builder.setMessage("Your app is up-to-date.");
        builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog
            }
        });
        builder.show();
    }


    @Override
    public void onNoUpdateAvailable() {
        showNoUpdatesAvailableDialog();
    }

    @Override
    protected void onResume() {
        // onResume runs on every return to the screen, including after the update UI closes, which
        // lets a flexible update already in progress carry on.
        super.onResume();
        // Call to continue the update if already being installed.
        mInAppUpdateManager.continueUpdate();
    }

    private ConsentInformation consentInformation;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Makes sure the ads SDK is set up only once: getAndSet returns the old value, so only the
     * first caller sees false and goes on.
     */
    public AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private Bundle bundle;
    /**
     * Set from the picker result; the static path below is cleared to null before each result is
     * resolved, so an earlier pick is never reused.
     */
    public Uri mSelectedImageUri;
    public static String mSelectedImagePath, mSelectedOutputPath;

    private ProgressDialog pdialog;
    /**
     * Written by the card listeners before a picker starts and read again when the result arrives,
     * so a result is acted on only if it matches the feature that is selected at that moment.
     */
    FEATURES selectedFeatures = FEATURES.FRAMES_3D;

    public static String changeingvar;
    private PipFragment fragment;
    /**
     * Kept equal to AdUntil.activity_num_util when an ad is routed: 0 for creations, 1 for the 3D
     * editor, 2 for mirror and 3 for PIP.
     */
    private int activity_num;
    private AdUntil adUntil;
    /**
     * Of these values, the card listeners in onCreate set only FRAMES_3D, PIP_EFFECT and
     * MIRROR_EFFECT.
     */
    enum FEATURES {
        FRAMES_3D,
        MIRROR_EFFECT,
        PIP_EFFECT,
        PRISMA_EFFECT,
    }


    /**
     * Asks for one native ad with the admob_native_id unit. When it loads, the ad is inflated from
     * admob_nativelay and filled in by Utils_Admob, then replaces whatever native_ad_place held,
     * and that container is made visible. If loading fails, only the superclass callback runs, so
     * the container stays as it was.
     */
    public void showAdMobNativeAdvancedMedia() {

        AdLoader.Builder builder = new AdLoader.Builder(HomeActivity.this, getResources().getString(R.string.admob_native_id));

        builder.forNativeAd(nativeAd -> {
            FrameLayout frameLayout = findViewById(R.id.native_ad_place);
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.admob_nativelay, null);
            frameLayout.setVisibility(View.VISIBLE);
            Utils_Admob.populateAppInstallAdViewMedia(HomeActivity.this, nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Gives the banner the screen width in dp, truncated to an int. For example, 1080 px at
     * density 2.75 gives 392.7, so the width is 392 dp. The ad library then picks the banner
     * height for the current orientation.
     */
    private AdSize getAdSize() {
        // Use the screen width in dp for the adaptive banner width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * If an interstitial is already loaded, it is shown at once. Otherwise one is requested and a
     * loading dialog the user cannot cancel is shown. After 5800 ms, the interstitial is shown if
     * it has arrived by then; if not, adUntil.callActivity goes on to the screen chosen by
     * AdUntil.activity_num_util. Callers must set that static before calling.
     */
    public void callenew_ad() {
        if (AdUntil.interstitial != null) {
            AdUntil.interstitial.show(HomeActivity.this);
        } else {
            adUntil.loadAd_newAd();
            pdialog.setMessage("Loading...");
            pdialog.show();
            pdialog.setCancelable(false);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can run after the activity is gone, and dismissing dialogs
                    // or showing an ad needs a live activity, so the task stops here in that case.
                    if (isDestroyed()) {
                        return;
                    }
                    // Dismisses the loading dialog only if it is still up, so the ad or the next
                    // screen is not shown behind it.
                    if (pdialog != null && pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                    if (AdUntil.interstitial != null) {
                        AdUntil.interstitial.show(HomeActivity.this);
                    } else adUntil.callActivity(AdUntil.activity_num_util);

                }
            }, 5800);

        }
    }

    /**
     * Builds the adaptive banner in code and makes it the only child of ad_view_container. The
     * unit ID and size are set before loadAd because the ad view needs both to load.
     */
    private void loadBanner() {
        // Gets the same analytics instance that onCreate uses, so the paid-event listener below
        // can log through it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        adContainerView = findViewById(R.id.ad_view_container);
        load_FB_AdMob_ad = findViewById(R.id.load_FB_AdMob_ad);
        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adaptive_adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adaptive_adView.loadAd(adRequest);
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // Each paid banner impression is logged as paid_ad_impression with its value in micros,
        // currency, precision type and unit ID. For example, a valuemicros of 1500 means 0.0015 of
        // that currency.
        adaptive_adView.setOnPaidEventListener(adValue -> {
            Bundle params = new Bundle();
            params.putLong("valuemicros", (adValue.getValueMicros()));
            params.putString("currency", adValue.getCurrencyCode());
            params.putInt("precision", adValue.getPrecisionType());
            params.putString("adunitid", getResources().getString(R.string.admob_banner_id));
            firebaseAnalytics.logEvent("paid_ad_impression", params);
        });
    }

    /**
     * Called from the consent callback. The atomic flag keeps it from running twice if consent
     * reports again.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
            // Each ad type has its own remote-config switch; only the value "yes", in any letter
            // case, turns it on. Any other value, including an empty one, leaves that ad unloaded.
            if (AdUntil.firebaseRemoteConfig.getString("bcm_native_ads").equalsIgnoreCase("yes"))
                showAdMobNativeAdvancedMedia();
            if (AdUntil.firebaseRemoteConfig.getString("bcm_banner_ads").equalsIgnoreCase("yes"))
                loadBanner();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_layout);

        // Sets the default handler for uncaught exceptions on every thread in the process, not
        // just this screen, and gives it this activity.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandlerPix(HomeActivity.this));
        // Initializing Firebase Analytics

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        bundle.putString("FirstPage", "FirstPage");
        firebaseAnalytics.logEvent("Firstpage_Act", bundle);

        // AdUntil is set up and remote config is requested here, before consent finishes. The ads
        // init callback reads AdUntil.firebaseRemoteConfig later.
        adUntil = new AdUntil(this);
        AdUntil.callRemoteConfig();
        adUntil.init_firebase(this, "Firstpage");

        // callenew_ad relies on this dialog existing before any card or picker result can reach
        // it.
        pdialog = new ProgressDialog(this);

        mInAppUpdateManager = InAppUpdateManager.initialize(this);
        // The result arrives later through onNewVersionAvailable or onNoUpdateAvailable, each of
        // which shows a dialog.
        mInAppUpdateManager.checkAvailableUpdateIfFound(this);

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The form callback runs whether the form was shown, was not needed, or failed, and the
        // error is not checked. Ads start only if canRequestAds allows it. If the consent info
        // update itself fails, nothing runs, so no ads are set up in this session.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                requestConsentError -> {
                });

        // Each feature card sets selectedFeatures before anything else, because both takeAction
        // and the permission result read it to choose the picker and request code.
        findViewById(R.id.frame_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFeatures = FEATURES.FRAMES_3D;
                if (isPermissionGranted()) {
                    takeAction();
                } else {
                    takePermission();
                }
            }
        });
        findViewById(R.id.pip_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFeatures = FEATURES.PIP_EFFECT;
                if (isPermissionGranted()) {
                    takeAction();
                } else {
                    takePermission();
                }
            }
        });
        findViewById(R.id.mirror_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFeatures = FEATURES.MIRROR_EFFECT;
                if (isPermissionGranted()) {
                    takeAction();
                } else {
                    takePermission();
                }
            }
        });
        findViewById(R.id.creation_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps open MyCreations directly. Online taps add to the shared
                // AdUntil.ad_clicks. While isFirstAd is true, clicks 1 to 3 open MyCreations and
                // click 4 is routed through callenew_ad, then the count resets to 0. If isFirstAd
                // is false, the first online tap goes through the ad. The counter is shared with
                // the three picker flows, so taps on different features add up together.
                if (AdUntil.isConnectingToInternet(HomeActivity.this)) {
                    AdUntil.ad_clicks++;
                    if (AdUntil.isFirstAd && AdUntil.ad_clicks != 4) {
                        Intent intent = new Intent(getApplicationContext(), MyCreations.class);
                        startActivity(intent);
                    } else {
                        activity_num = 0;
                        // Route 0 tells adUntil.callActivity to continue to the creations screen
                        // if no interstitial loads in time.
                        AdUntil.activity_num_util = 0;
                        callenew_ad();
                        AdUntil.isFirstAd = true;
                        AdUntil.ad_clicks = 0;
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), MyCreations.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Works like showAdMobNativeAdvancedMedia, but puts the ad into the container it is given. The
     * exit dialog uses this for its placeholder.
     */
    private void loadNativeAds(FrameLayout frameLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_id));
        builder.forNativeAd(nativeAd -> {
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.admob_nativelay, null);
            frameLayout.setVisibility(View.VISIBLE);
            Utils_Admob.populateAppInstallAdViewMedia(HomeActivity.this, nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);

        });


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the exit confirmation with a native ad under the text. The dialog is shown before its
     * views are looked up, which works because setContentView has already created them.
     */
    public void showExitDialog() {

        final Dialog dialogCustom = new Dialog(this, R.style.UploadDialog);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.setContentView(R.layout.custom_dialog_layout);
        dialogCustom.setCancelable(true);
        dialogCustom.show();
        TextView btnClose = dialogCustom.findViewById(R.id.btnNegative);
        TextView btnRate = dialogCustom.findViewById(R.id.btnPositive);
        TextView textTitle = dialogCustom.findViewById(R.id.textTitle);
        TextView textDesc = dialogCustom.findViewById(R.id.textDesc);
        textTitle.setText(getString(R.string.exit));
        textDesc.setText(getString(R.string.sure_exit));

        FrameLayout frameLayout = dialogCustom.findViewById(R.id.fl_adplaceholder);
        loadNativeAds(frameLayout);

        btnRate.setText(getString(R.string.no_exit));
        btnClose.setText(getString(R.string.cancel));
        // btnRate, bound to R.id.btnPositive, ends the app by killing this process; btnClose only
        // closes the dialog.
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustom.dismiss();
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                HomeActivity.this.finish();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustom.dismiss();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * super is never called, so the back button always opens the exit dialog and never finishes
     * the screen directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * Returns true only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; if either is
     * missing, the cards ask for permission instead of opening the picker.
     */
    public boolean isPermissionGranted() {

        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int res1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (res == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED) {
            return true;

        } else {
            return false;

        }

    }

    private void takePermission() {
        // The order of permissions here sets the order in grantResults: index 0 is camera and
        // index 1 is storage.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which happens when the request is interrupted, is ignored, so no
        // picker opens.
        if (grantResults.length > 0) {
            if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA_STORAGE) {

                boolean camera_permission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // From Android Q onward only the camera result at index 0 decides; below Q both
                // index 0 and index 1 must be granted. If permission is denied, it is only logged
                // and the user stays on this screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (camera_permission) {
                        takeAction();
                    } else {
                        Log.e("PermissionsResult", "Permission Denied 10 or Higher!!");
                    }
                } else {
                    boolean storage_permission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (camera_permission && storage_permission) {
                        takeAction();
                    } else {
                        Log.e("PermissionsResult", "Permission Denied 9 or below!!");
                    }
                }
            }
        }
    }

    /**
     * Returns the default display's full width in raw pixels, not dp.
     */
    public static int getWidth(Context con) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Returns false for null, for the literal text "null", and for blank text. For example, "  "
     * trims to "" and gives false, while "/a.jpg" gives true.
     */
    public static boolean stringIsNotEmpty(String str) {
        if (str == null || str.equals("null")) {
            return false;
        } else return !str.trim().equals("");
    }

    /**
     * All three branches need RESULT_OK, the matching request code and the matching
     * selectedFeatures, so a cancelled pick does nothing. A null Uri shows a retry toast and
     * leaves the path null. If the path is null or empty, no editor opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY && (selectedFeatures == FEATURES.FRAMES_3D)) {
            mSelectedImageUri = data.getData();
            mSelectedImagePath = null;
            if (null != mSelectedImageUri) {
                // Turns the content Uri into a file path. Each editor is handed that path, not the
                // Uri.
                mSelectedImagePath = BitmapLoader.getRealPathFromURI(mSelectedImageUri, this);
            } else
                Toast.makeText(HomeActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            if (stringIsNotEmpty(mSelectedImagePath)) {
                if (AdUntil.isConnectingToInternet(HomeActivity.this)) {
                    AdUntil.ad_clicks++;
                    // Uses the same counter rule as the creations card: the fourth online pick, or
                    // the first when isFirstAd is false, goes through callenew_ad instead of
                    // opening the editor.
                    if (AdUntil.isFirstAd && AdUntil.ad_clicks != 4) {
                        Intent intent = new Intent(HomeActivity.this, EditActivity_3D.class);
                        intent.putExtra("image", mSelectedImagePath);
                        startActivity(intent);
                    } else {
                        activity_num = 1;
                        // Route 1 lets adUntil.callActivity open the 3D editor when no
                        // interstitial shows in time.
                        AdUntil.activity_num_util = 1;
                        callenew_ad();
                        AdUntil.isFirstAd = true;
                        AdUntil.ad_clicks = 0;
                    }
                } else {
                    Intent intent = new Intent(HomeActivity.this, EditActivity_3D.class);
                    intent.putExtra("image", mSelectedImagePath);
                    startActivity(intent);
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_MIRROR && (selectedFeatures == FEATURES.MIRROR_EFFECT)) {
            // The mirror branch works like the 3D branch but opens MirrorImageActivity with the
            // path under the mirror_image extra.
            mSelectedImageUri = data.getData();
            mSelectedImagePath = null;
            if (null != mSelectedImageUri) {
                mSelectedImagePath = BitmapLoader.getRealPathFromURI(mSelectedImageUri, this);
            } else
                Toast.makeText(HomeActivity.this, this.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            if (stringIsNotEmpty(mSelectedImagePath)) {

                if (AdUntil.isConnectingToInternet(HomeActivity.this)) {
                    AdUntil.ad_clicks++;
                    if (AdUntil.isFirstAd && AdUntil.ad_clicks != 4) {
                        Intent intent = new Intent(HomeActivity.this, MirrorImageActivity.class);
                        intent.putExtra("mirror_image", mSelectedImagePath);
                        startActivity(intent);
                    } else {
                        activity_num = 2;
                        // Route 2 is the mirror editor when the ad flow moves on without an
                        // interstitial.
                        AdUntil.activity_num_util = 2;
                        callenew_ad();
                        AdUntil.isFirstAd = true;
                        AdUntil.ad_clicks = 0;
                    }
                } else {
                    Intent intent = new Intent(HomeActivity.this, MirrorImageActivity.class);
                    intent.putExtra("mirror_image", mSelectedImagePath);
                    startActivity(intent);
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PIP && (selectedFeatures == FEATURES.PIP_EFFECT)) {
            // The PIP branch opens FragmentClass with the path under the pip_image extra.
            mSelectedImageUri = data.getData();
            mSelectedImagePath = null;
            if (null != mSelectedImageUri) {
                mSelectedImagePath = BitmapLoader.getRealPathFromURI(mSelectedImageUri, this);
            } else Toast.makeText(HomeActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            if (stringIsNotEmpty(mSelectedImagePath)) {
                if (AdUntil.isConnectingToInternet(HomeActivity.this)) {
                    AdUntil.ad_clicks++;
                    if (AdUntil.isFirstAd && AdUntil.ad_clicks != 4) {
                        Intent intent = new Intent(HomeActivity.this, FragmentClass.class);
                        intent.putExtra("pip_image", mSelectedImagePath);
                        startActivity(intent);
                    } else {
                        activity_num = 3;
                        // Route 3 is the PIP screen when the ad flow moves on without an
                        // interstitial.
                        AdUntil.activity_num_util = 3;
                        callenew_ad();
                        AdUntil.isFirstAd = true;
                        AdUntil.ad_clicks = 0;
                    }
                } else {
                    Intent intent = new Intent(HomeActivity.this, FragmentClass.class);
                    intent.putExtra("pip_image", mSelectedImagePath);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Crops the image into crop.jpg in the app's cache directory. The file name never changes, so
     * every crop writes to the same file. The toolbar, status bar and active widget colors come
     * from app resources.
     */
    private void startCropActivity(Uri uri) {
        String destinationFileName = "crop.jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.purple_700));
        options.setToolbarWidgetColor(getResources().getColor(R.color.purple_200));
        options.setStatusBarColor(getResources().getColor(R.color.purple_700));
        options.setActiveWidgetColor(getResources().getColor(R.color.gray));
        options.setToolbarTitle("Crop");
        uCrop = uCrop.withOptions(options);
        uCrop.start(HomeActivity.this);
    }

    /**
     * Opens a gallery image picker, each feature with its own request code so that
     * onActivityResult can send the result to the right editor. Three features wrap the picker in
     * a titled chooser; PRISMA_EFFECT starts the picker directly with shim_gallry.
     */
    public void takeAction() {
        if (selectedFeatures == FEATURES.FRAMES_3D) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);

        } else if (selectedFeatures == FEATURES.MIRROR_EFFECT) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.txt_select_picture)), REQUEST_MIRROR);
        }
        else if (selectedFeatures == FEATURES.PRISMA_EFFECT) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, shim_gallry);
        } else if (selectedFeatures == FEATURES.PIP_EFFECT) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.txt_select_picture)), REQUEST_PIP);

        }

    }

    /**
     * Only the superclass teardown runs here; the delayed task in callenew_ad checks isDestroyed
     * itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
