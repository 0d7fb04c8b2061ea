package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class UserNotifier {
    public static final int ALERT_ID = 12;

    private UserNotifier() {
    }

    public static void show(Context context, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        manager.createNotificationChannel(AppInitializer.buildNotificationChannel());
        manager.notify(ALERT_ID, AppInitializer.buildNotificationBuilder(context).setContentTitle("DorvaLix")
                .setContentText(text).setSmallIcon(android.R.drawable.ic_lock_lock).setAutoCancel(true).build());
    }
}
