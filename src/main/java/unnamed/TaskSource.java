package unnamed;

/** Completes its task (Play services' TaskCompletionSource). */
public final class TaskSource {
    public final PendingTaskImpl task = new PendingTaskImpl();
}
