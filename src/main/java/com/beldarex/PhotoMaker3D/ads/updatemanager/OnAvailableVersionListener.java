package com.beldarex.PhotoMaker3D.ads.updatemanager;

/**
 * Receives the result of a store version check, either a newer version or none.
 */
public interface OnAvailableVersionListener {
    /**
     * callback when a new version is released in store available for this user
     * @param version {int}
     */
    void onNewVersionAvailable(int version);

    /**
     * callback when a new version is not available in store for this user
     */
    void onNoUpdateAvailable();
}
