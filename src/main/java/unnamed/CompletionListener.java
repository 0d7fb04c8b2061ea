package unnamed;

/**
 * Called with the task once it has completed, whether it succeeded or failed.
 */
public interface CompletionListener {
    void onComplete(PendingTask task);
}
