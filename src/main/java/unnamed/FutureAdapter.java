package unnamed;

/**
 * Makes a future that the resolver's work completes (CallbackToFutureAdapter.getFuture).
 */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static FutureHandle getFuture(CompleterResolver resolver) {
        FutureCompleter completer = new FutureCompleter();
        resolver.runShutdown(completer);
        return completer;
    }
}
