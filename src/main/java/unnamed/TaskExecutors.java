package unnamed;

/**
 * Executors for task listeners (Play services' TaskExecutors).
 */
public final class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    private TaskExecutors() {
    }
}
