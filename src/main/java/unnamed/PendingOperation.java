package unnamed;

/** An operation whose completion is set once its task completes. */
public final class PendingOperation {
    public final PendingTaskImpl completion = new PendingTaskImpl();
}
