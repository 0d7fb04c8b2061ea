package unnamed;

/** The task a ScheduledFutureProvider schedules. */
public interface ScheduledTask extends Runnable {
}
