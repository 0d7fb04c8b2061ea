/*
 * Exercises coroutine support pieces directly with hand-made continuations and no dispatcher. It
 * covers a suspendable flow whose await suspends until completion and continuation wrappers that
 * run a step function. It also covers saving and restoring thread context across context elements,
 * a seven-variant channel state predicate, a copy helper driven by a bit mask, a handle clearer
 * and a list-merging helper. Tag records its effect in the static threadValue string, so the order
 * of updates and restores can be checked.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;
import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutinesTest {
    /**
     * Shared across tests: each Tag update appends to it, and each restore puts back the saved
     * string.
     */
    static String threadValue = "main";

    static final class Tag extends AbstractCoroutineContextElement implements ContextElement {
        final String value;

        Tag(String value) {
            // Each Tag gets a fresh anonymous key, so two Tags are distinct elements and both
            // survive plus().
            super(new CoroutineContext.Key<Tag>() {});
            this.value = value;
        }

        public Object updateThreadContext(CoroutineContext context) {
            String old = threadValue;
            threadValue += "+" + value;
            // Returns the value from before this element's change, so restore can undo it exactly.
            return old;
        }

        public void restoreThreadContext(CoroutineContext context, Object old) {
            threadValue = (String) old;
        }
    }

    /**
     * Captures whatever it is resumed with, whether a value or a failure wrapper, for later
     * assertions.
     */
    static final class Recorder implements Continuation<Object> {
        Object result;

        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    @Test
    public void awaitSuspendsUntilCompletedThenResumes() {
        SuspendableFlowBase flow = new SuspendableFlowBase(EmptyCoroutineContext.INSTANCE, true);
        Recorder waiter = new Recorder();
        // With nothing completed yet, await returns the suspension marker and keeps the waiter.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), flow.await(waiter));
        // complete resumes the stored waiter synchronously, so its result is set by the next line.
        flow.complete("done");
        assertEquals("done", waiter.result);
        // Once the flow is completed, await returns the value directly without suspending.
        assertEquals("done", flow.await(new Recorder()));
        assertSame(flow, flow.getOnAwait().clauseObject);

        Recorder end = new Recorder();
        // The step lambda answers only when label is negative, so end receiving "op x" shows that
        // resumeWith stored the result, ran the step with a negative label and passed its return
        // on.
        new SuspendContinuation(c -> ((SuspendContinuation) c).label < 0 ? "op " + ((SuspendContinuation) c).result : null, end).resumeWith("x");
        assertEquals("op x", end.result);
        new ResumeContinuation(c -> ((ResumeContinuation) c).label < 0 ? "task " + ((ResumeContinuation) c).result : null, end).resumeWith("y");
        assertEquals("task y", end.result);
    }

    @Test
    public void threadContextUpdateAndRestore() {
        CoroutineContext two = new Tag("a").plus(new Tag("b"));
        // The two elements update in order, a then b, giving main+a+b; the returned state is what
        // restore needs.
        Object state = ThreadContextUtils.updateThreadContext(two, null);
        assertEquals("main+a+b", threadValue);
        // Restoring with that state undoes both changes and leaves main.
        ThreadContextUtils.restoreThreadContext(two, state);
        assertEquals("main", threadValue);

        CoroutineContext none = EmptyCoroutineContext.INSTANCE;
        // A context with no thread elements yields the shared NO_THREAD_ELEMENTS marker.
        assertSame(ThreadContextUtils.NO_THREAD_ELEMENTS, ThreadContextUtils.updateThreadContext(none, null));
        // A lone Tag context with null state fails with IllegalStateException, and so does
        // restoring a two-element context from a state it did not produce.
        assertThrows(IllegalStateException.class, () -> ThreadContextUtils.updateThreadContext(new Tag("a"), null));
        assertThrows(IllegalStateException.class, () -> ThreadContextUtils.restoreThreadContext(two, "other"));
    }

    @Test
    public void sixStatePredicates() {
        Object[] states = {new ConnectingSessionState(), new ConnectedSessionState(), IdleSessionState.INSTANCE,
                new ClosedEvent(), SharingMode.START, new IdleSessionState()};
        // One string per variant and one letter per state, in the order of states; for example,
        // variant 1 is true only for ConnectedSessionState.
        String[] expected = {"TTFFFF", "FTFFFF", "TTFTTF", "TTTFTT", "TTFTTT", "TTTTFT", "TTTTFT"};
        for (int variant = 0; variant < 7; variant++) {
            // Only the variant number changes between runs.
            ChannelStateLambda lambda = new ChannelStateLambda(2, null, variant);
            StringBuilder answers = new StringBuilder();
            for (Object state : states) {
                answers.append((Boolean) lambda.invoke(state, null) ? 'T' : 'F');
            }
            assertEquals("variant " + variant, expected[variant], answers.toString());
        }
        // A failure result passed to invokeSuspend is rethrown as the original IOException.
        assertThrows(IOException.class, () -> new ChannelStateLambda(2, null, 1).invokeSuspend(ResultKt.createFailure(new IOException())));
    }

    @Test
    public void copyOfMaskAndSmallHelpers() {
        CancellationHandler h1 = new CancellationHandler() {}, h2 = new CancellationHandler() {};
        Throwable t1 = new Throwable(), t2 = new Throwable();
        CompletedContinuation done = new CompletedContinuation("r", h1, null, "id", t1);
        // Mask 0 replaces both the handler and the cause. Bit 2 keeps the old handler and bit 16
        // keeps the old cause, so 18 keeps both and yields an equal copy.
        CompletedContinuation newBoth = CompletedContinuation.copyOf(done, h2, t2, 0);
        assertSame(h2, newBoth.cancelHandler);
        assertSame(t2, newBoth.cancelCause);
        assertSame(h1, CompletedContinuation.copyOf(done, h2, t2, 2).cancelHandler);
        assertSame(t1, CompletedContinuation.copyOf(done, h2, t2, 16).cancelCause);
        assertEquals(done, CompletedContinuation.copyOf(done, h2, t2, 18));
        // With mask 6 the handler and action fall back to null, so the value equals one built with
        // a null handler, action and id and the same cause.
        assertEquals(new CompletedContinuation("r", null, null, null, t1), new CompletedContinuation("r", h1, new CancellationAction() {}, t1, 6));

        HandleOwner owner = new HandleOwner();
        OwnedHandle handle = new OwnedHandle() {};
        owner.handle = handle;
        // A clearer for a different handle leaves the owner's field alone; only the matching
        // handle is cleared.
        new HandleClearer(new OwnedHandle() {}, owner).invoke(null);
        assertSame(handle, owner.handle);
        new HandleClearer(handle, owner).invoke(null);
        assertNull(owner.handle);

        // With nothing yet, appendToList returns the element itself. A second element creates a
        // list, and later appends add to that same list.
        assertEquals("a", ObjectListMerger.appendToList(null, "a"));
        Object list = ObjectListMerger.appendToList("a", "b");
        assertSame(list, ObjectListMerger.appendToList(list, "c"));
        assertEquals(Arrays.asList("a", "b", "c"), list);
    }
}
