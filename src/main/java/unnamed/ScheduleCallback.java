package unnamed;

/** Told how scheduling an event ended (TaskRunnable's case 4 does not keep it). */
public interface ScheduleCallback {
}
