package com.beldarex.PhotoMaker3D.ads.updatemanager;

/**
 * Plain int constants. 0 and 1 are the only defined values.
 */
public class UpdateType {
    /**
     * update manager type flexible
     */
    public static final int APP_UPDATE_TYPE_FLEXIBLE = 0;

    /**
     * update manager type immediate
     */
    public static final int APP_UPDATE_TYPE_IMMEDIATE = 1;
}
