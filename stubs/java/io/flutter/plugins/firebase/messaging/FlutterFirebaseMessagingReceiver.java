// Stands in for the firebase_messaging Flutter plugin's FlutterFirebaseMessagingReceiver (not on
// Maven Central): a holds the notifications received so far.
package io.flutter.plugins.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class FlutterFirebaseMessagingReceiver extends BroadcastReceiver {
    public static final HashMap a = new HashMap();

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
