/*
 * Static wrappers around framework calls that depend on the API level or on
 * CreateImageTextFragment, so callers make one plain call instead of repeating version
 * annotations.
 */
package com.beldarex.PhotoMaker3D.ads;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.beldarex.PhotoMaker3D.PIP.CreateImageTextFragment;

public final class ApiCompatHelper {

    /**
     * Callers must check for API 26 or higher first, as FBMessaging does before calling this.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    /**
     * Forwards directly to the fragment, and the result arrives in that fragment's permission
     * callback.
     */
    public static void requestPermissions(CreateImageTextFragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(CreateImageTextFragment fragment, String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
