package unnamed;

import java.util.concurrent.Executor;

/**
 * A result that comes later (Guava's ListenableFuture as CameraX uses it).
 */
public interface FutureHandle {
    void addListener(Runnable listener, Executor executor);
}
