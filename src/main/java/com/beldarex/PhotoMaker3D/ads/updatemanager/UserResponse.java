package com.beldarex.PhotoMaker3D.ads.updatemanager;

/**
 * Only two outcomes are defined. There is no value for a prompt left unanswered.
 */
public enum UserResponse {
    /**
     * The user accepted the update
     */
    ACCEPTED,

    /**
     * The user denied the update
     */
    DENIED
}
