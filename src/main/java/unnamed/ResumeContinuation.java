/*
 * Continuation that re-enters SuspendingTask.runTask with the value it was resumed with, stored in
 * result.
 */
package unnamed;

public final class ResumeContinuation
extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final SuspendingTask target;
    public int label;

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label follows the Kotlin-compiled convention of marking a resume
        // as opposed to a fresh call.
        this.label = this.label | Integer.MIN_VALUE;
        return SuspendingTask.runTask(this.target, this);
    }

    public ResumeContinuation(SuspendingTask task, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.target = task;
    }
}
