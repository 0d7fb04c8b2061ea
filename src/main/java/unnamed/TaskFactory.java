/*
 * Builds tasks that are already complete; forException gives one that has failed with the given
 * exception.
 */
package unnamed;

/** Makes finished tasks. */
public final class TaskFactory {
    private TaskFactory() {
    }

    public static PendingTaskImpl forException(Exception e) {
        PendingTaskImpl task = new PendingTaskImpl();
        task.setException(e);
        return task;
    }
}
