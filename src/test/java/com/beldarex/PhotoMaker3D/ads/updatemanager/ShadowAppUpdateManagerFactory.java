package com.beldarex.PhotoMaker3D.ads.updatemanager;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hands the app the store a test or run sets (Play's FakeAppUpdateManager). Name it in
 * {@code @Config(shadows = ShadowAppUpdateManagerFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")}.
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    public static AppUpdateManager store;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return store;
    }
}
