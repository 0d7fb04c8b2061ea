package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Completes a future once, with a value or a failure (CallbackToFutureAdapter's Completer), and is
 * that future: listeners run on their executors when it completes, or at once if it already has.
 */
public final class FutureCompleter implements FutureHandle {
    public boolean done;
    public Object value;
    public Throwable failure;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public boolean set(Object value) {
        return finish(value, null);
    }

    public boolean setException(Throwable failure) {
        return finish(null, failure);
    }

    private boolean finish(Object value, Throwable failure) {
        ArrayList<Runnable> ready;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.failure = failure;
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : ready) {
            listener.run();
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }
}
