package unnamed;

import java.util.function.Consumer;

/** The fallback dispatch target: a delegate that takes items, and whether it is ready. */
public final class FallbackDispatchTarget {
    public volatile boolean ready;
    public final Consumer<DispatchItem> delegate;

    public FallbackDispatchTarget(Consumer<DispatchItem> delegate) {
        this.delegate = delegate;
    }
}
