package unnamed;

/** The task a ScheduledFutureProvider schedules. */
public interface HttpConnectionPool extends Runnable {
}
