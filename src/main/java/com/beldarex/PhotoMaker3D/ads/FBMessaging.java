/*
 * Receives Firebase Cloud Messaging messages and turns each one into a system notification.
 * onMessageReceived prefers the data map and falls back to the notification payload. Both
 * showNotification overloads create the same channel on Android O and above, build a notification
 * on that channel id, and post it under a random id. A new registration token is only logged.
 */
package com.beldarex.PhotoMaker3D.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.beldarex.PhotoMaker3D.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class FBMessaging extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // A message without data shows its notification payload; one with neither posts nothing.
        if (message.getData().isEmpty()) {
            if (message.getNotification() == null)
                return;
            String title = message.getNotification().getTitle();
            String text = message.getNotification().getBody();

            showNotification(title, text);
        } else
            showNotification(message.getData());
    }

    /**
     * The token is written to the log and not sent anywhere.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("Token Firebase", token);
    }


    /**
     * Reads the "title" and "body" keys. A missing key leaves that field of the notification null.
     */
    private void showNotification(Map<String, String> data) {
        String title = data.get("title");
        String text = data.get("body");

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only on API 26 and above. Calling createNotificationChannel again with an
        // existing id does not create a second channel, so doing this on every message is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = ApiCompatHelper.createNotificationChannel("com.beldarex.PhotoMaker3D", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("PhotoMaker3D");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableLights(true);

            manager.createNotificationChannel(channel);
        }

        // This channel id must match the one created above, or the notification has no channel to
        // post to on API 26 and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.beldarex.PhotoMaker3D");
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentInfo("Info");

        // Each message gets a random notification id, so a new message appears as a separate
        // notification instead of replacing the previous one.
        Random random = new Random();
        int randomNumber = random.nextInt();
        manager.notify(randomNumber, builder.build());
    }

    /**
     * Same as showNotification(Map), but the text comes from the notification payload.
     */
    private void showNotification(String title, String text) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = ApiCompatHelper.createNotificationChannel("com.beldarex.PhotoMaker3D", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("PhotoMaker3D");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableLights(true);

            manager.createNotificationChannel(channel);
        }
        // Uses the same channel id and builder settings as the map overload; only the source of
        // the title and text differs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.beldarex.PhotoMaker3D");
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentInfo("Info");

        // The random id works as in the other overload: each call posts its own notification.
        Random random = new Random();
        int randomNumber = random.nextInt();
        manager.notify(randomNumber, builder.build());
    }
}
