package unnamed;

/** The task a ScheduledFutureProvider schedules. ApiClient's HttpConnectionPool is okhttp3.ConnectionPool. */
public interface HttpConnectionPool extends Runnable {
}
