/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.ads.updatemanager;

public class InAppUpdateManager {
    public static InAppUpdateManager initialize(android.app.Activity activity) {
        return new InAppUpdateManager();
    }

    public void checkAvailableUpdateIfFound(OnAvailableVersionListener listener) {
    }

    public InAppUpdateManager setDefaultUpdateMode(int mode) {
        return this;
    }

    public void startCheckingForUpdates() {
    }

    public void continueUpdate() {
    }
}
