package unnamed;

import java.util.concurrent.Executor;

/**
 * An executor that runs each task at once on the calling thread.
 */
public final class DirectExecutors {
    private DirectExecutors() {
    }

    public static Executor direct() {
        return Runnable::run;
    }
}
