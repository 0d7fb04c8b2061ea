package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Makes the executor a token delete runs its steps on. */
public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static ExecutorService create() {
        return Executors.newSingleThreadExecutor();
    }
}
