package unnamed;

import java.util.concurrent.Executor;

/**
 * A future that is already done with a null value.
 */
public final class CompletedFuture implements FutureHandle {
    public static final FutureHandle NULL_RESULT = new CompletedFuture();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
