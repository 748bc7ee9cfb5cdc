/*
 * Stand-in for Firebase Messaging's FirebaseMessagingService (firebase-messaging can't be had here):
 * an Android Service whose callbacks the app overrides. No push server delivers messages to it here.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
