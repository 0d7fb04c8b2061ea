package unnamed;

/** Forwards a task's value to a channel result as the reply. */
public final class ResultForwarder {
    public final MethodResult result;
    public final int kind;

    public ResultForwarder(MethodResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    public void invoke(Object value) {
        result.success(value);
    }
}
