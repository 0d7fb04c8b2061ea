package unnamed;

/** Completes its task once with a result or an exception. */
public final class TaskResultSource {
    public final PendingTaskImpl task = new PendingTaskImpl();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
