/*
 * Wraps Play Core's AppUpdateManager for one activity. A caller can only query for a new version,
 * start an update in the chosen mode, or, on returning to the app, pick up an update already under
 * way. All three fetch AppUpdateInfo asynchronously and act only in its success listener. In
 * flexible mode, a listener registered before the download starts, or when a download is found
 * still running, waits for DOWNLOADED and then shows a Snackbar whose action installs the update.
 */
package com.beldarex.PhotoMaker3D.ads.updatemanager;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.beldarex.PhotoMaker3D.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Checks the Play Store for a newer version and runs its in-app update flow.
 */
public class InAppUpdateManager {

    /**
     * startUpdateFlowForResult passes this code on, and the update flow's result comes back to the
     * activity's onActivityResult under it.
     */
    private static final int REQUEST_CODE_UPDATE = 530;

    private final Activity activity;
    private AppUpdateManager appUpdateManager;
    /**
     * Only UpdateType.APP_UPDATE_TYPE_IMMEDIATE gives an immediate update; appUpdateType maps any
     * other value to FLEXIBLE.
     */
    private int mode = UpdateType.APP_UPDATE_TYPE_FLEXIBLE;

    /**
     * Offers the install once a flexible download completes, unless this screen is gone: then the
     * one in front offers it.
     */
    private final InstallStateUpdatedListener installStateListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Unregistering on the first DOWNLOADED means later state changes offer no second
            // Snackbar.
            appUpdateManager.unregisterListener(this.installStateListener);
            offerInstall();
        }
    };

    /**
     * The AppUpdateManager is created from the activity given here, and that activity is also used
     * for the flow and the Snackbar.
     */
    private InAppUpdateManager(Activity activity) {
        this.activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public static InAppUpdateManager initialize(Activity activity) {
        return new InAppUpdateManager(activity);
    }

    public void checkAvailableUpdateIfFound(OnAvailableVersionListener listener) {
        // If the query fails, or the availability is neither value checked here, such as an update
        // in progress, the listener gets no call.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                listener.onNewVersionAvailable(info.availableVersionCode());
            else if (info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE)
                listener.onNoUpdateAvailable();
        });
    }

    /**
     * @param mode an UpdateType value
     */
    public InAppUpdateManager setDefaultUpdateMode(int mode) {
        this.mode = mode;
        // Returning this lets the mode be chained onto initialize.
        return this;
    }

    public void startCheckingForUpdates() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // An update starts only if one is available and the store allows the chosen type for
            // it.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(appUpdateType())) {
                if (appUpdateType() == AppUpdateType.FLEXIBLE)
                    appUpdateManager.registerListener(installStateListener);
                startUpdate(info);
            }
        });
    }

    /**
     * Called on return to the app: resumes an immediate update still in progress, offers a
     * downloaded flexible one for install and follows one still downloading to its end.
     */
    public void continueUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // A finished download is offered first, whatever the mode, so a flexible update
            // downloaded while the app was away still gets its prompt.
            if (info.installStatus() == InstallStatus.DOWNLOADED)
                offerInstall();
            else if (appUpdateType() == AppUpdateType.FLEXIBLE && (info.installStatus() == InstallStatus.PENDING
                    || info.installStatus() == InstallStatus.DOWNLOADING))
                appUpdateManager.registerListener(installStateListener);
            else if (appUpdateType() == AppUpdateType.IMMEDIATE
                    && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                startUpdate(info);
        });
    }

    private int appUpdateType() {
        return mode == UpdateType.APP_UPDATE_TYPE_IMMEDIATE ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
    }

    private void startUpdate(AppUpdateInfo info) {
        try {
            // The flow is started with the same type that was checked against isUpdateTypeAllowed.
            appUpdateManager.startUpdateFlowForResult(info, activity,
                    AppUpdateOptions.defaultOptions(appUpdateType()), REQUEST_CODE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            // A failed start is only logged; nothing retries it until the next check.
            Log.e("InAppUpdateManager", "Update flow failed", e);
        }
    }

    private void offerInstall() {
        // The Snackbar is attached to this activity's content view, so none is shown once the
        // activity is destroyed.
        if (activity.isDestroyed())
            return;
        // LENGTH_INDEFINITE keeps the prompt up until its action is tapped, and the action calls
        // completeUpdate to install the download.
        Snackbar.make(activity.findViewById(android.R.id.content),
                R.string.app_update_download_complete, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.app_update_download_complete_restart_action,
                        view -> appUpdateManager.completeUpdate())
                .show();
    }
}
