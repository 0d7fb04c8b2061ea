package unnamed;

import java.nio.ByteBuffer;

/** Told when the emoji font has loaded, or why it could not. */
public interface LoadListener {
    void onLoaded(ByteBuffer font);

    void onFailed(Throwable error);
}
