package unnamed;

import android.util.Log;

/** Play Core's logger: lines tagged "PlayCore", prefixed with the logger's tag. */
public final class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String format, Object[] args) {
        return tag + " : " + String.format(format, args);
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", format(tag, format, args));
    }
}
