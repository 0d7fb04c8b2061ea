package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The thread elements of a context, in fold order, with the states their update returned. */
public final class ThreadState {
    public final CoroutineContext context;
    public final ContextElement[] elements;
    public final Object[] values;
    public int count;

    public ThreadState(int size, CoroutineContext context) {
        this.context = context;
        this.elements = new ContextElement[size];
        this.values = new Object[size];
    }
}
