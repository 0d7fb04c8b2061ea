package unnamed;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/**
 * Work that completes once with a result or an exception (Play services' Task). Listeners run on
 * the given executor.
 */
public interface PendingTask {
    PendingTask addOnSuccessListener(Executor executor, SuccessListener listener);

    PendingTask addOnFailureListener(Executor executor, FailureListener listener);

    PendingTask addOnCompleteListener(Executor executor, CompletionListener listener);

    /**
     * continueWith: step gets this completed task; its return value (or exception) completes the
     * returned task.
     */
    PendingTask thenApply(Executor executor, Function1 step);

    /**
     * onSuccessTask: step gets this task's result and returns a PendingTask that the returned task
     * follows; a failure skips step and passes on.
     */
    PendingTask thenAsync(Executor executor, Function1 step);
}
