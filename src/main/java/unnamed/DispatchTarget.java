package unnamed;

import java.util.function.Consumer;

/** A delegate that takes items, and whether it is ready. */
public final class DispatchTarget {
    public volatile boolean ready;
    public final Consumer<DispatchItem> delegate;

    public DispatchTarget(Consumer<DispatchItem> delegate) {
        this.delegate = delegate;
    }
}
