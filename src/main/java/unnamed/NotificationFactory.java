package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * WireGuardController's foreground notification channel and builder.
 */
public final class NotificationFactory {
    public static final String CHANNEL = "dorvalix_wireguard";

    public static NotificationChannel channel() {
        return new NotificationChannel(CHANNEL, "DorvaLix WireGuard", NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder builder(Context context) {
        return new Notification.Builder(context, CHANNEL);
    }
}
