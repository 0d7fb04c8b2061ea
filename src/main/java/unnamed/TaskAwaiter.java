package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** Blocks until a task completes: its result, or its failure as an ExecutionException. */
public final class TaskAwaiter {
    private TaskAwaiter() {
    }

    public static Object await(PendingTask task) throws ExecutionException, InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        task.addOnCompleteListener(DirectExecutors.direct(), t -> latch.countDown());
        latch.await();
        FutureCompleter outcome = ((PendingTaskImpl) task).outcome;
        if (outcome.failure != null) throw new ExecutionException(outcome.failure);
        return outcome.value;
    }
}
