/*
 * Wraps a FutureCompleter so a task can be settled by setResult or setException and observed
 * through listeners. Each add...Listener registers a callback on outcome that runs on the given
 * executor once outcome settles, and decides success or failure by whether failure is set.
 * thenApply and thenAsync return a new task that settles after this one. thenApply hands this task
 * to step. thenAsync hands only the value to step and adopts the outcome of the task that step
 * returns.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/**
 * The PendingTask that setResult or setException completes. Its state is outcome's: done, value,
 * and failure (an Exception).
 */
public final class PendingTaskImpl implements PendingTask {
    public final FutureCompleter outcome = new FutureCompleter();

    public void setResult(Object result) {
        outcome.set(result);
    }

    public void setException(Exception exception) {
        outcome.setException(exception);
    }

    @Override
    public PendingTask addOnSuccessListener(Executor executor, SuccessListener listener) {
        outcome.addListener(() -> {
            // Success means failure is null, so a null value still counts as success.
            if (outcome.failure == null) {
                listener.deliver(outcome.value);
            }
        }, executor);
        return this;
    }

    @Override
    public PendingTask addOnFailureListener(Executor executor, FailureListener listener) {
        outcome.addListener(() -> {
            if (outcome.failure != null) {
                listener.onFailure((Exception) outcome.failure);
            }
        }, executor);
        return this;
    }

    @Override
    public PendingTask addOnCompleteListener(Executor executor, CompletionListener listener) {
        outcome.addListener(() -> listener.onComplete(this), executor);
        return this;
    }

    @Override
    public PendingTask thenApply(Executor executor, Function1 step) {
        PendingTaskImpl next = new PendingTaskImpl();
        outcome.addListener(() -> {
            try {
                // step receives this task itself, not its value, so it runs on failure too.
                // Anything step throws fails next instead of reaching the executor.
                next.setResult(step.invoke(this));
            } catch (Exception e) {
                next.setException(e);
            }
        }, executor);
        return next;
    }

    @Override
    public PendingTask thenAsync(Executor executor, Function1 step) {
        PendingTaskImpl next = new PendingTaskImpl();
        outcome.addListener(() -> {
            // A failed source skips step and passes the same exception on to next.
            if (outcome.failure != null) {
                next.setException((Exception) outcome.failure);
                return;
            }
            // The inner task's listener runs on DirectExecutors.direct(), not on executor.
            try {
                ((PendingTask) step.invoke(outcome.value)).addOnCompleteListener(DirectExecutors.direct(), task -> {
                    // Reads the inner outcome directly, so step must return a PendingTaskImpl.
                    FutureCompleter inner = ((PendingTaskImpl) task).outcome;
                    if (inner.failure != null) {
                        next.setException((Exception) inner.failure);
                    } else {
                        next.setResult(inner.value);
                    }
                });
            } catch (Exception e) {
                // Catches step throwing, returning null or returning a value that is not a
                // PendingTask.
                next.setException(e);
            }
        }, executor);
        return next;
    }
}
