/*
 * Answers false while the keyguard is locked. Otherwise it scans the running processes for one
 * that is in the foreground and whose name equals this package's name.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

/** Whether this app runs in the foreground (and the screen is not locked). */
public final class AppState {
    private AppState() {
    }

    public static boolean isForeground(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && keyguard.isKeyguardLocked()) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Having no activity manager or no process list counts as background rather than as an
        // error.
        if (manager == null || manager.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            // An exact name match, so a process named with a ":suffix" after the package never
            // counts.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) return true;
        }
        return false;
    }
}
