package unnamed;

/** Work run inside the event store's transaction. */
public interface CriticalSection {
    Object runDatabaseTask();
}
