package unnamed;

/**
 * Answers a channel call with an error carrying the failure's message; posted to the main looper.
 */
public final class ErrorDelivery implements Runnable {
    public final MethodResult callback;
    public final Exception error;

    public ErrorDelivery(MethodResult callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.error("control", error.getMessage(), null);
    }
}
