package com.beldarex.PhotoMaker3D.ads.updatemanager;

/**
 * Receives the user's choice once an update prompt has been answered.
 */
public interface IUserResponseListener {
    /**
     * This will be called when user take action on the update
     */
    void onUserResponseNoted(UserResponse response);
}
