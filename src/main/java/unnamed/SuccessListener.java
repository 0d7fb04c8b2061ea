package unnamed;

/**
 * Gets a task's result when it succeeds.
 */
public interface SuccessListener {
    void deliver(Object result);
}
