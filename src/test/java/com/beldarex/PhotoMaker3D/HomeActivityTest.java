/*
 * Robolectric tests of HomeActivity with a fake Play update manager supplied through a shadow
 * factory. Each test first resets the static AdUntil state and gives the shadow a new
 * FakeAppUpdateManager. pick grants permissions, taps a card, checks the chooser request and
 * answers it with a file Uri, then returns what the activity started in response. The tests cover
 * the cards and ad slots at start, permission handling, and how picked photos reach the frame, PIP
 * and mirror editors online and offline. They also cover the my-creations card, the exit dialog
 * and the restart after an uncaught exception.
 */
package com.beldarex.PhotoMaker3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldarex.PhotoMaker3D.Mirror.MirrorImageActivity;
import com.beldarex.PhotoMaker3D.ads.AdUntil;
import com.beldarex.PhotoMaker3D.ads.updatemanager.ShadowAppUpdateManagerFactory;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppUpdateManagerFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class HomeActivityTest {
    /**
     * These two permissions are granted, or answered, in the same order in every test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void resetAdGateAndStore() {
        // Each test gets a fresh fake, so update state cannot carry over from one test to the
        // next.
        ShadowAppUpdateManagerFactory.store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // These AdUntil fields are static, so values one test leaves could reach the next; they
        // are reset before each test.
        AdUntil.ad_clicks = 0;
        AdUntil.isFirstAd = false;
        AdUntil.interstitial = null;
    }

    private HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling runs the work HomeActivity posted during setup before any assertion.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the offline case changes anything; otherwise the shadow's default network state is
        // left as it is.
        if (!online) {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    /** Picks a photo file the way the system picker answers: a result whose data is the file's Uri. */
    private Intent pick(HomeActivity activity, int card, int requestCode, Uri picked) {
        // With the permissions granted up front, a card tap goes straight to the picker without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.findViewById(card).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The request shows up in both the for-result queue and the plain started queue. Taking it
        // from the plain queue here means the later getNextStartedActivity returns what the result
        // handler starts.
        assertEquals(chooser.intent, shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(requestCode, chooser.requestCode);
        // The result mimics the system picker, with RESULT_OK and the picked file's Uri as its
        // data.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Null here means the activity started nothing at once in answer to the pick.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheFourCardsWhileTheAdsFailQuietly() {
        ShadowLog.clear();
        HomeActivity activity = start();

        for (int card : new int[]{R.id.frame_card, R.id.pip_card, R.id.mirror_card, R.id.creation_card}) {
            assertEquals(View.VISIBLE, activity.findViewById(card).getVisibility());
        }
        // The native ad slot is hidden when no native ad has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_place).getVisibility());
        FrameLayout banner = activity.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The banner container holds an AdView with no children, meaning no banner ad was loaded
        // into it.
        assertEquals(0, ((AdView) banner.getChildAt(0)).getChildCount());
        assertNull(AdUntil.interstitial);
        // At least one log entry under tag FA must start with Firstpage_Act.
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.startsWith("Firstpage_Act")));
    }

    @Test
    public void cardsAskForPermissionsAndOpenThePickerOnlyWhenGranted() {
        HomeActivity activity = start();
        activity.findViewById(R.id.frame_card).performClick();
        // No permissions are granted yet, so the tap asks for them with this request code, and the
        // request itself is recorded as an activity started for result.
        assertEquals(HomeActivity.MY_PERMISSIONS_REQUEST_CAMERA_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.onRequestPermissionsResult(HomeActivity.MY_PERMISSIONS_REQUEST_CAMERA_STORAGE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // With camera denied and storage granted, no picker is opened.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.findViewById(R.id.mirror_card).performClick();
        // This discards the permission request made by the mirror card tap.
        shadowOf(activity).getNextStartedActivityForResult();
        activity.onRequestPermissionsResult(HomeActivity.MY_PERMISSIONS_REQUEST_CAMERA_STORAGE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // With camera granted and storage denied, the picker does open. In these two cases the
        // outcome follows the first entry of the grant results.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HomeActivity.REQUEST_MIRROR, picker.requestCode);
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void offlineAPickedPhotoOpensItsEditorAtOnce() {
        setOnline(false);
        File photo = new File("/sdcard/photo.jpg");
        // Offline, the frame card's pick opens EditActivity_3D at once, passing the file path as
        // the image extra.
        Intent frames = pick(start(), R.id.frame_card, HomeActivity.REQUEST_CODE_GALLERY, Uri.fromFile(photo));
        assertEquals(EditActivity_3D.class.getName(), frames.getComponent().getClassName());
        assertEquals(photo.getPath(), frames.getStringExtra("image"));

        // The mirror card passes the same path under the mirror_image extra.
        Intent mirror = pick(start(), R.id.mirror_card, HomeActivity.REQUEST_MIRROR, Uri.fromFile(photo));
        assertEquals(MirrorImageActivity.class.getName(), mirror.getComponent().getClassName());
        assertEquals(photo.getPath(), mirror.getStringExtra("mirror_image"));
    }

    @Test
    public void onlineAPickedPhotoGoesThroughTheAdGate() {
        HomeActivity activity = start();
        // With the default network, the PIP pick starts nothing at once and shows a dialog
        // instead.
        assertNull(pick(activity, R.id.pip_card, HomeActivity.REQUEST_PIP, Uri.fromFile(new File("/sdcard/a.jpg"))));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After 5.8 seconds on the looper clock, the gated activity has opened and the dialog is
        // gone.
        ShadowLooper.idleMainLooper(5800, TimeUnit.MILLISECONDS);
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentClass.class.getName(), direct.getComponent().getClassName());
        // The PIP editor gets the file path, not the Uri, under the pip_image extra.
        assertEquals("/sdcard/a.jpg", direct.getStringExtra("pip_image"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the next three picks open at once; the fourth goes through the gate again
        for (int i = 1; i <= 3; i++) {
            // A non-null result means the pick started its editor straight away, without the
            // dialog.
            assertNotNull(pick(activity, R.id.pip_card, HomeActivity.REQUEST_PIP, Uri.fromFile(new File("/sdcard/a.jpg"))));
        }
        assertNull(pick(activity, R.id.pip_card, HomeActivity.REQUEST_PIP, Uri.fromFile(new File("/sdcard/a.jpg"))));
    }

    @Test
    public void aResultWithoutAUriAsksToTryAgain() {
        HomeActivity activity = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.findViewById(R.id.pip_card).performClick();
        // A result with no data Uri must be turned into a please-try-again toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creationsCardOpensMyCreations() {
        HomeActivity activity = start();
        activity.findViewById(R.id.creation_card).performClick();
        // Online, the creations screen opens only after the same 5.8 second wait.
        ShadowLooper.idleMainLooper(5800, TimeUnit.MILLISECONDS);
        assertEquals(MyCreations.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        setOnline(false);
        activity.findViewById(R.id.creation_card).performClick();
        // Offline, MyCreations opens at once.
        assertEquals(MyCreations.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExiting() {
        HomeActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit), ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(activity.getString(R.string.sure_exit), ((TextView) dialog.findViewById(R.id.textDesc)).getText().toString());

        // The negative button closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The positive button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUncaughtExceptionRestartsTheApp() {
        HomeActivity activity = start();
        // The handler HomeActivity installed is invoked directly, as an uncaught exception on this
        // thread would invoke it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The restart is a scheduled alarm whose PendingIntent relaunches HomeActivity, and the
        // crashed activity is finished.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
