package unnamed;

import android.util.Log;

/**
 * CameraX's log switch (tag "CXCP").
 */
public final class CameraLog {
    private CameraLog() {
    }

    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
