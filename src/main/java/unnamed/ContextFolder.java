/*
 * Three folds are chosen by kind. Kind 7 counts thread-context elements, kind 8 finds the first
 * one, and any other kind applies each element to a ThreadState.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** The folds ThreadContextUtils runs over a coroutine context's elements. */
public final class ContextFolder implements Function2 {
    public final int kind;

    public ContextFolder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object folded, Object element) {
        switch (kind) {
            case 7:
                // Counts the thread elements; a single one stands for itself instead of the count 1.
                if (!(element instanceof ContextElement)) {
                    return folded;
                }
                // Tracing from 0: the first element returns itself. The next sees a non-Integer,
                // takes it as 1 and returns 2, and the one after that returns 3.
                int count = folded instanceof Integer ? (Integer) folded : 1;
                return count == 0 ? element : (Object) (count + 1);
            case 8:
                // Once an element is held, it stays. The result is null when the context has none.
                return folded != null || !(element instanceof ContextElement) ? folded : element;
            default:
                if (element instanceof ContextElement) {
                    ThreadState state = (ThreadState) folded;
                    // The old state goes in values at the same index as its element in elements,
                    // so each saved value lines up with the element that produced it. Both arrays
                    // need room for every thread element.
                    state.values[state.count] = ((ContextElement) element).updateThreadContext(state.context);
                    state.elements[state.count++] = (ContextElement) element;
                }
                return folded;
        }
    }
}
