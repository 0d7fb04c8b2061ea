// Stands in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService
// (its service needs Google Play services, which this host lacks): handleIntent handles a push
// intent, a new token or a message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void handleIntent(Intent intent) {
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else {
            onMessageReceived(intent.getExtras());
        }
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(Bundle message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
