package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspend function whose frame is SuspendContinuation. When the frame resumes it calls execute
 * again with itself, the sign bit of its label set (Kotlin's re-entry convention).
 */
public interface SuspendingOperation {
    Object execute(Continuation continuation);
}
