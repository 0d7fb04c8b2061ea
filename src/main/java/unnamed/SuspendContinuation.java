/*
 * Continuation that stores the resumed value and re-enters the target operation's execute with
 * itself as the continuation.
 */
package unnamed;

public final class SuspendContinuation
extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final SuspendingOperation target;
    public int label;

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit on label follows the Kotlin-compiled convention that marks this call as a
        // resume, not a fresh start.
        this.label = this.label | Integer.MIN_VALUE;
        return this.target.execute(this);
    }

    public SuspendContinuation(SuspendingOperation operation, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.target = operation;
    }
}
