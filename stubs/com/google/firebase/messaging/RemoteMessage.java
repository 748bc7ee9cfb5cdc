/* Shell: the smallest compiling form; its issue fills it. */
package com.google.firebase.messaging;

public class RemoteMessage {
    public java.util.Map<String, String> getData() {
        return null;
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {
        public String getTitle() {
            return null;
        }

        public String getBody() {
            return null;
        }
    }
}
