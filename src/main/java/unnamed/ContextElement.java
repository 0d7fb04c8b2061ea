package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine context element that sets thread state while its coroutine runs (kotlinx.coroutines'
 * ThreadContextElement): update returns the old state, restore puts it back.
 */
public interface ContextElement extends CoroutineContext.Element {
    Object updateThreadContext(CoroutineContext context);

    void restoreThreadContext(CoroutineContext context, Object oldState);
}
