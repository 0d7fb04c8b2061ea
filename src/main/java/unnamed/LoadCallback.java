package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

/** Hands the font load's end to the listener and shuts the load's pool down. */
public final class LoadCallback {
    final LoadListener listener;
    final ThreadPoolExecutor executor;

    public LoadCallback(LoadListener listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void onLoaded(ByteBuffer font) {
        try {
            listener.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            listener.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
