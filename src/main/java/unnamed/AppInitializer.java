/*
 * Creates one low-importance notification channel and starts services in the foreground, with
 * notification builders that post to that channel's id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public final class AppInitializer {
    public static final String CHANNEL_ID = "dorvalix_vpn";
    public static NotificationChannel channel;

    private AppInitializer() {
    }

    public static synchronized void ensureNotificationChannel() {
        // Created only on the first call, and cached after that. Both synchronized methods share
        // the class lock, so concurrent callers cannot create two channels. Creating the object
        // does not register it with NotificationManager.
        if (channel == null) channel = new NotificationChannel(CHANNEL_ID, "VPN", NotificationManager.IMPORTANCE_LOW);
    }

    public static synchronized NotificationChannel buildNotificationChannel() {
        ensureNotificationChannel();
        return channel;
    }

    public static Notification.Builder buildNotificationBuilder(Context context) {
        return new Notification.Builder(context, CHANNEL_ID);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
