package unnamed;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * kotlinx.coroutines' AbstractCoroutine under SuspendableFlowBase: a value that is completed once
 * and awaited by continuations. No coroutine body runs here, so the parent context and lazy-start
 * flag have no effect.
 */
public abstract class AbstractCoroutine {
    public boolean completed;
    public Object value;
    private final ArrayList<Continuation> waiters = new ArrayList<>();

    public AbstractCoroutine(CoroutineContext context, boolean active) {
    }

    /** The value once completed; until then the continuation waits and the suspend marker comes back. */
    public final Object awaitInternal(Continuation continuation) {
        synchronized (this) {
            if (!completed) {
                waiters.add(continuation);
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        return value;
    }

    public final void complete(Object result) {
        synchronized (this) {
            completed = true;
            value = result;
        }
        for (Continuation waiter : waiters) {
            waiter.resumeWith(result);
        }
        waiters.clear();
    }
}
