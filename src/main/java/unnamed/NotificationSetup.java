package unnamed;

public final class NotificationSetup {
    /**
     * Does nothing: the notification channel is created by the caller right after, and every SDK
     * this build runs on has channels.
     */
    public static void prepare() {
    }
}
