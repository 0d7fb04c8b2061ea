package unnamed;

import android.util.Log;

/** The data transport's log lines, tagged "TransportRuntime.". */
public final class TransportLog {
    private TransportLog() {
    }

    /**
     * Every log tag gets the prefix TransportRuntime., so "Uploader" becomes
     * "TransportRuntime.Uploader".
     */
    public static String tag(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void debug(String tag, String format, Object arg) {
        String t = tag(tag);
        // Log.isLoggable is checked first, so String.format only runs when debug output is enabled
        // for that tag.
        if (Log.isLoggable(t, Log.DEBUG)) Log.d(t, String.format(format, arg));
    }

    public static void error(String tag, String message, Throwable e) {
        String t = tag(tag);
        if (Log.isLoggable(t, Log.ERROR)) Log.e(t, message, e);
    }
}
