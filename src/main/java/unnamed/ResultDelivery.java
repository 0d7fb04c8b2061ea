package unnamed;

/**
 * Answers a channel call with its result; posted to the main looper.
 */
public final class ResultDelivery implements Runnable {
    public final MethodResult callback;
    public final Object value;

    public ResultDelivery(MethodResult callback, Object value, int kind) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.success(value);
    }
}
