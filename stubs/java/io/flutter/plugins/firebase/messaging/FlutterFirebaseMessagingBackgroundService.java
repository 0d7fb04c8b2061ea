// Stands in for the firebase_messaging Flutter plugin's FlutterFirebaseMessagingBackgroundService
// (a Flutter plugin, served by no registry): enqueueMessageProcessing hands a message to the
// background service; the Dart isolate that would handle it is not part of this build, and the
// priority only picks the real plugin's job queue.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FlutterFirebaseMessagingBackgroundService extends Service {
    public static void enqueueMessageProcessing(Context context, Intent intent, boolean highPriority) {
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
