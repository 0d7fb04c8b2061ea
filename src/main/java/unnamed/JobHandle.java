package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A coroutine job (kotlinx's Job): the handler gets the job's failure, or null, when it completes.
 */
public interface JobHandle {
    void invokeOnCompletion(Function1 handler);
}
