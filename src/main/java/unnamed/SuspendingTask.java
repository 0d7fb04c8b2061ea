package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspend function whose frame is ResumeContinuation; runTask is its static entry, which the
 * frame calls again with itself, the sign bit of its label set, when it resumes.
 */
public interface SuspendingTask {
    Object run(Continuation continuation);

    static Object runTask(SuspendingTask task, Continuation continuation) {
        return task.run(continuation);
    }
}
