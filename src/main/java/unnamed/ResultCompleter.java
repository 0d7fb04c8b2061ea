package unnamed;

/** Completes its future once with a value or a failure. */
public final class ResultCompleter {
    public final FutureCompleter future = new FutureCompleter();

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable failure) {
        return future.setException(failure);
    }
}
