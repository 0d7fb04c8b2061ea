package unnamed;

public final class SuspendContinuation
extends SuspendFrame {
    public Object result;
    public final SuspendingOperation target;
    public int label;

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label = this.label | Integer.MIN_VALUE;
        return this.target.execute(this);
    }

    public SuspendContinuation(SuspendingOperation operation, SuspendFrame completion) {
        super(completion);
        this.target = operation;
    }
}
