/*
 * Shows one alert notification with a fixed title and the given text. Posting always uses id 2, so
 * a new call replaces the previous alert if it is still shown.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Posts the app's alert notification with a body text. */
public final class Notifications {
    private Notifications() {
    }

    public static void show(Context context, String body) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later require a channel, so it is created before each post; earlier
        // versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("dorvalix_alerts", "DorvaLix", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, "dorvalix_alerts");
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(2, builder.setContentTitle("DorvaLix").setContentText(body)
                .setSmallIcon(android.R.drawable.ic_dialog_alert).setAutoCancel(true).build());
    }
}
