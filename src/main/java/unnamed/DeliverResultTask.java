package unnamed;

/** Kind 0: answers the channel result with value, on the thread that runs it. */
public final class DeliverResultTask implements Runnable {
    public final MethodResult result;
    public final Object value;
    public final int kind;

    public DeliverResultTask(MethodResult result, Object value, int kind) {
        this.result = result;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
