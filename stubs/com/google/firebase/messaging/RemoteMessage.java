/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, built like the SDK's from the message bundle:
 * "gcm.n.*" keys form the notification part, "google.message_id" is the id, the rest is the data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Only gcm. and google. keys are dropped here; the SDK's getData also leaves out from,
            // message_type and collapse_key and skips values that are not strings.
            if (!key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public String getMessageId() {
        return bundle.getString("google.message_id");
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static final class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString("gcm.n.title");
        }

        public String getBody() {
            return bundle.getString("gcm.n.body");
        }

        public String getChannelId() {
            return bundle.getString("gcm.n.android_channel_id");
        }

        public String getTag() {
            return bundle.getString("gcm.n.tag");
        }
    }
}
