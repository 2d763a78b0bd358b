/*
 * Handles two Firebase callbacks: an incoming message with a title or body is shown as a
 * notification that opens the shell on the message's url, and a new token
 * is sent to the shared message dispatcher as a JSON payload tagged with a type. The only state
 * kept between calls is in the "push" preferences, which gate token reporting and record that a
 * rotation happened.
 */
package com.syladex.safety.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import messaging.PushChannels;
import messaging.TokenPayload;

import app.scan2.MessageDispatcher;

import org.json.JSONObject;

import kotlin.text.StringsKt;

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
        if (title != null && !StringsKt.isBlank(title) || body != null && !StringsKt.isBlank(body)) {
            String channelId = notification != null ? notification.getChannelId() : null;
            // A channel the app does not create falls back to the default one.
            if (channelId == null || !PushChannels.channelIds.contains(channelId)) {
                channelId = PushChannels.DEFAULT;
            }
            String tag = null;
            if (notification != null) {
                tag = notification.getTag();
            }
            String url = UrlNormalizer.normalize(message.getData().get("url"));
            String messageId = message.getMessageId();
            // A message with a tag replaces the shown one with the same tag; without one, each
            // message gets its own.
            if (tag == null) {
                tag = "push:" + (messageId != null ? messageId : String.valueOf(SystemClock.uptimeMillis()));
            }
            NotificationManager manager = getSystemService(NotificationManager.class);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(this, channelId);
            } else {
                builder = new Notification.Builder(this);
            }
            // A tap opens the shell, on the message's url when it has one; MainActivity routes it.
            Intent intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (url != null) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
            }
            PendingIntent content = PendingIntent.getActivity(this, tag.hashCode(), intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            manager.notify(tag, 0, builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title)
                    .setContentText(body).setContentIntent(content).setAutoCancel(true).build());
        }
    }

    @Override
    public void onNewToken(String token) {
        try {
            Context applicationContext = getApplicationContext();
            // Mode 0 is private mode; when "wanted" is absent or false the new token is neither
            // flagged nor sent.
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("push", Context.MODE_PRIVATE);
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
                    MessageDispatcher.emitIfValid(message);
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
