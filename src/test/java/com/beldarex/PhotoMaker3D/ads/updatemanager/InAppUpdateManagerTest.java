/*
 * Exercises HomeActivity's in-app update check against Play's FakeAppUpdateManager, which the
 * shadow factory returns to the app. Each test sets the store's state before start() builds the
 * activity, because the check runs at startup, and idles the main looper after each step so posted
 * callbacks run. The tests follow the flexible flow from the offer dialog through confirmation,
 * download and the restart snackbar, plus the no-update case and recreating the activity during or
 * after a download.
 */
package com.beldarex.PhotoMaker3D.ads.updatemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beldarex.PhotoMaker3D.HomeActivity;
import com.beldarex.PhotoMaker3D.R;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Play's FakeAppUpdateManager stands in for the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppUpdateManagerFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class InAppUpdateManagerTest {
    private FakeAppUpdateManager store;

    @Before
    public void useFakeStore() {
        // A new fake per test, assigned to the static field before any activity exists, so
        // create() never hands out a store left over from an earlier test.
        store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        ShadowAppUpdateManagerFactory.store = store;
    }

    private static ActivityController<HomeActivity> start() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs callbacks the startup check posted to the main looper, so the dialog is already
        // showing when tests look for it.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static AlertDialog shownDialog() {
        // The cast fails if the latest dialog is not an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The snackbar's text on the activity's screen, or null when none is shown. */
    private static TextView snackbarText(Activity activity) {
        return activity.findViewById(com.google.android.material.R.id.snackbar_text);
    }

    /** Restarts from the download-complete snackbar, then lets it go: Material's snackbar queue outlives a test. */
    private void restartInstalls(HomeActivity home) {
        // Precondition: the download-complete snackbar is on screen; with no snackbar,
        // snackbarText returns null and this throws.
        assertEquals(home.getString(R.string.app_update_download_complete), snackbarText(home).getText().toString());
        // The snackbar action asks the store to complete the update, which the fake records as its
        // install splash screen becoming visible.
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(store.isInstallSplashScreenVisible());
        // Advancing the main looper a second lets the snackbar's dismissal run, so its view has
        // left the hierarchy by the next check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(snackbarText(home));
    }

    /** Opens home on an offered update, accepts it and starts its download. */
    private ActivityController<HomeActivity> startDownloading() {
        // Version code 42 is the one the offer dialog must quote.
        store.setUpdateAvailable(42);
        ActivityController<HomeActivity> home = start();
        // Accepting the offer starts the flexible flow; idling lets the store show its
        // confirmation.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The user confirms and the download begins, and the controller is returned so callers can
        // destroy or keep the activity.
        store.userAcceptsUpdate();
        store.downloadStarts();
        return home;
    }

    @Test
    public void newerVersionIsOfferedAndInstallUpdatesRunsTheFlexibleFlow() {
        store.setUpdateAvailable(42);
        HomeActivity home = start().get();

        AlertDialog dialog = shownDialog();
        assertEquals("A new version (42) is available for installation.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(store.isConfirmationDialogVisible());
        // The fake reports the type as an Integer, hence Integer.valueOf on the constant.
        assertEquals(Integer.valueOf(AppUpdateType.FLEXIBLE), store.getTypeForUpdateInProgress());

        store.userAcceptsUpdate();
        store.downloadStarts();
        ShadowLooper.idleMainLooper();
        // While the download is still running, no snackbar may appear yet.
        assertNull(snackbarText(home));
        // Completing the download and then idling lets the app's install-state handling post the
        // restart snackbar.
        store.downloadCompletes();
        ShadowLooper.idleMainLooper();
        restartInstalls(home);
    }

    @Test
    public void noUpdateShowsNoUpdatesAvailable() {
        // Even with no update, a dialog is shown, and no confirmation must follow it.
        store.setUpdateNotAvailable();
        start();

        assertEquals("Your app is up-to-date.",
                ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(store.isConfirmationDialogVisible());
    }

    @Test
    public void returningWithADownloadedUpdateOffersItsInstall() {
        ActivityController<HomeActivity> first = startDownloading();
        // The first activity is fully destroyed before the download completes, so the new one must
        // learn of the downloaded update from the store at startup.
        first.pause().stop().destroy();

        // The download completes while the app is gone; it is started again.
        store.downloadCompletes();
        HomeActivity home = start().get();

        restartInstalls(home);
    }

    @Test
    public void reopeningWhileTheDownloadRunsFollowsItToItsEnd() {
        ActivityController<HomeActivity> first = startDownloading();
        // Keeps the accepted offer dialog; if the reopened activity showed any dialog, the latest
        // one would differ from this.
        Object offered = ShadowDialog.getLatestDialog();
        first.pause().stop().destroy();

        HomeActivity home = start().get();
        assertEquals("no update dialog", offered, ShadowDialog.getLatestDialog());
        assertNull(snackbarText(home));
        // Completing while the new activity watches checks that it follows a download it did not
        // start.
        store.downloadCompletes();
        ShadowLooper.idleMainLooper();

        restartInstalls(home);
    }
}
