/*
 * Runs as one CriticalSection. It stores the event for its target through scheduler.guard, then
 * asks the work scheduler to schedule that target with attempt number 1, and returns null.
 */
package unnamed;

/** Stores the event, then schedules its transport context's upload (first attempt). */
public final class PersistEventTask implements CriticalSection {
    final EventScheduler scheduler;
    final TransportTarget target;
    final PendingEvent event;
    final int kind;

    public PersistEventTask(EventScheduler scheduler, TransportTarget target, PendingEvent event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object runDatabaseTask() {
        scheduler.guard.persist(target, event);
        // Runs only after persist returns normally, so a failed store schedules nothing.
        scheduler.workScheduler.schedule(target, 1, false);
        return null;
    }
}
