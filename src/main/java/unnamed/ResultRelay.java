package unnamed;

import java.util.List;

/** Relays a lookup's results or its error to a listener. */
public final class ResultRelay {
    public interface Listener {
        void onResults(List results);

        void onError(Throwable error);
    }

    public final Listener listener;

    public ResultRelay(Listener listener) {
        this.listener = listener;
    }
}
