/*
 * Saves and restores per-thread values for the elements of a CoroutineContext. With no state
 * given, updateThreadContext folds the context with COUNT_ALL starting from 0. A zero result gives
 * the NO_THREAD_ELEMENTS marker; other Integers are folded into a ThreadState of that size with
 * UPDATE_STATE. restoreThreadContext expects that returned object back.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class ThreadContextUtils {
	public static final NamedMarker NO_THREAD_ELEMENTS;
	public static final ContextFolder COUNT_ALL;
	public static final ContextFolder FIND_ONE;
	public static final ContextFolder UPDATE_STATE;

    public static final void restoreThreadContext(final CoroutineContext context, final Object o) {
        if (o != ThreadContextUtils.NO_THREAD_ELEMENTS) {
            // A state that is not a ThreadState is folded with FIND_ONE, then fails.
            if (!(o instanceof ThreadState)) {
                context.fold(null, ThreadContextUtils.FIND_ONE).getClass();
                Errors.fail("Not a thread context state: " + o);
                return;
            }
            final ContextElement[] elements = ((ThreadState)o).elements;
            final int i = elements.length - 1;
            if (i >= 0) {
                // Restores from the last element to the first, each with the value saved at the
                // same index.
                for (int j = i; j >= 0; j--) elements[j].restoreThreadContext(context, ((ThreadState)o).values[j]);
            }
        }
    }
	
    public static final Object threadContextState(final CoroutineContext context) {
        // Folding from 0 with COUNT_ALL yields the state; it must not be null.
        final Object state = context.fold(0, ThreadContextUtils.COUNT_ALL);
        state.getClass();
        return state;
    }
	
    public static final Object updateThreadContext(final CoroutineContext context, final Object o) {
        Object threadContextState = o;
        if (o == null) {
            threadContextState = threadContextState(context);
        }
        // The identity test works because autoboxing 0 yields the cached Integer.valueOf(0)
        // instance.
        if (threadContextState == Integer.valueOf(0)) {
            return NO_THREAD_ELEMENTS;
        }
        if (threadContextState instanceof Integer) {
            return context.fold(new ThreadState(((Number)threadContextState).intValue(), context), ThreadContextUtils.UPDATE_STATE);
        }
        Errors.fail("Not a thread context state: " + threadContextState);
        return null;
    }
	
	static {
		NO_THREAD_ELEMENTS = new NamedMarker("NO_THREAD_ELEMENTS", 3, (byte)0);
		COUNT_ALL = new ContextFolder(7);
		FIND_ONE = new ContextFolder(8);
		UPDATE_STATE = new ContextFolder(9);
	}
}
