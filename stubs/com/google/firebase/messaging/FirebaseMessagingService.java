/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service with the two
 * callbacks that the SDK would call for an incoming message and a new registration token.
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
    public IBinder onBind(Intent intent) {
        return null;
    }
}
