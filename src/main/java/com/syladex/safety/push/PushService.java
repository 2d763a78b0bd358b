/*
 * Handles two Firebase callbacks: an incoming message resolves its title and body, and a new token
 * is sent to the shared message dispatcher as a JSON payload tagged with a type. The only state
 * kept between calls is in the "push" preferences, which gate token reporting and record that a
 * rotation happened.
 */
package com.syladex.safety.push;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import messaging.PushChannels;
import messaging.TokenPayload;

import app.scan2.MessageDispatcher;

import org.json.JSONObject;

import text.StringUtils;

import urls.UrlNormalizer;

/**
 * Receives push messages and handles token rotation.
 *
 * <p>A rotated token is only reported once push has been requested
 * ({@code "wanted"} in the {@code "push"} preferences).
 */
public final class PushService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        String title;
        // The notification part wins, and the data map's "title" key is used only when there is no
        // notification or its title is null; the same rule picks the body below.
        if (notification == null || (title = notification.getTitle()) == null) {
            title = message.getData().get("title");
        }
        String body;
        if (notification == null || (body = notification.getBody()) == null) {
            body = message.getData().get("body");
        }
        // Nothing more happens unless at least one of title and body is non-null and non-blank.
        if (title != null && !StringUtils.isBlank(title) || body != null && !StringUtils.isBlank(body)) {
            String channelId = notification != null ? notification.getChannelId() : null;
            if (channelId != null) {
                PushChannels.channelIds.contains(channelId);
            }
            if (notification != null) {
                notification.getTag();
            }
            UrlNormalizer.normalize(message.getData().get("url"));
            message.getMessageId();
        }
    }

    @Override
    public void onNewToken(String token) {
        try {
            Context applicationContext = getApplicationContext();
            // Mode 0 is private mode; when "wanted" is absent or false the new token is neither
            // flagged nor sent.
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("push", 0);
            if (sharedPreferences.getBoolean("wanted", false)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // apply updates the in-memory preferences at once, so the flag is set even if
                // building or dispatching the payload later throws.
                editor.putBoolean("rotated", true);
                editor.apply();
                // The payload carries the token and whether notifications are currently enabled; a
                // null payload means nothing is dispatched.
                JSONObject payload = TokenPayload.build(token,
                        NotificationManagerCompat.from(applicationContext).areNotificationsEnabled());
                JSONObject message;
                if (payload != null) {
                    message = payload.put("type", "push-token");
                } else {
                    message = null;
                }
                if (message != null) {
                    MessageDispatcher.dispatch(message);
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler: sneakyThrow always throws itself.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
