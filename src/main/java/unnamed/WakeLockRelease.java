package unnamed;

import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;

/** Wake locks held for started intents (WakefulBroadcastReceiver's), keyed by the intent's lock id. */
public final class WakeLockRelease {
    public static final HashMap<Integer, PowerManager.WakeLock> locks = new HashMap<>();

    public static void completeIntent(Intent intent) {
        int id = intent.getIntExtra("androidx.contentpager.content.wakelockid", 0);
        if (id == 0) return;
        synchronized (locks) {
            PowerManager.WakeLock lock = locks.remove(id);
            if (lock != null) lock.release();
        }
    }
}
