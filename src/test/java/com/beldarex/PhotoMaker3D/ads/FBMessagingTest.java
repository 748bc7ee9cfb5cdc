/*
 * Checks how FBMessaging handles push messages under Robolectric. Each test gets a freshly started
 * service, passes it RemoteMessage objects built in place, then reads back what the shadow
 * NotificationManager recorded. titlesAndTexts turns every posted notification into a "title/text"
 * string and asserts its channel on the way, so tests compare plain strings. The cases are data
 * messages, a notification-only payload, an empty message, and token logging.
 */
package com.beldarex.PhotoMaker3D.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FBMessagingTest {
    private FBMessaging service;
    private NotificationManager notifications;

    @Before
    public void startService() {
        // setupService creates the service and runs onCreate, so it has a context before
        // getSystemService is asked for the notification manager.
        service = Robolectric.setupService(FBMessaging.class);
        notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A data message with a title and a body. */
    private static RemoteMessage data(String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        // The notification payload is null, so only the data map can produce what the service
        // posts.
        return new RemoteMessage(data, null);
    }

    private List<String> titlesAndTexts() {
        List<String> shown = new ArrayList<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Asserting inside the loop holds every posted notification to the app channel, not
            // just the first.
            assertEquals("com.beldarex.PhotoMaker3D", notification.getChannelId());
            // A missing title or text still yields a string, because concatenating a null
            // CharSequence gives "null", so such a case fails on content rather than throwing.
            shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "/"
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    @Test
    public void dataMessagesPostOneNotificationEachOnTheAppChannel() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(service.getPackageName());
        // Proves the manifest routes the messaging event to FBMessaging; get(0) throws if no
        // service matches, and only the first match is checked.
        assertEquals(FBMessaging.class.getName(),
                service.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);

        service.onMessageReceived(data("New frames", "Ten 3D frames added"));
        service.onMessageReceived(data("Mirror", "Try the mirror effect"));

        Set<String> expected = new HashSet<>();
        expected.add("New frames/Ten 3D frames added");
        expected.add("Mirror/Try the mirror effect");
        // Set equality ignores posting order but folds duplicates; the size check below catches a
        // duplicate or third notification, e.g. three posts with one repeat give an equal set but
        // size 3.
        assertEquals(expected, new HashSet<>(titlesAndTexts()));
        assertEquals(2, titlesAndTexts().size());
    }

    @Test
    public void notificationPayloadWithoutDataIsShown() {
        // An empty data map with a notification payload isolates the fallback to the payload's
        // title and body.
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification("Hello", "A new PIP frame")));

        // List toString of exactly one entry gives "[Hello/A new PIP frame]", so a second
        // notification would also fail here.
        assertEquals("[Hello/A new PIP frame]", titlesAndTexts().toString());
    }

    @Test
    public void messageWithNeitherDataNorNotificationPostsNothing() {
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), null));

        assertTrue(titlesAndTexts().isEmpty());
    }

    @Test
    public void newTokenIsLogged() {
        // Clearing first makes the token line entry 0 for its tag, whatever was logged during
        // setup.
        ShadowLog.clear();
        service.onNewToken("token-123");

        assertEquals("token-123", ShadowLog.getLogsForTag("Token Firebase").get(0).msg);
    }
}
