/*
 * Suspend lambda of arity two whose variant picks one of six Boolean tests on one stored value, so
 * it can act as a predicate over state values. invoke never tests the receiver itself. It calls
 * create to build a fresh copy with the same variant and the value in argument, then runs
 * invokeSuspend on that copy, which returns the result without suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the test. create copies values 0 to 4 unchanged and turns any other value into 5,
     * which takes the default branch.
     */
    public final int variant;
    /**
     * The value under test, set by create only on the new copy, so the instance that create is
     * called on keeps its own argument.
     */
    public Object argument;

    public ChannelStateLambda(final int n, final Continuation continuation, final int variant) {
        super(n, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Each branch first lets throwOnFailure rethrow an exception held in a failed result o,
        // and then returns a boxed Boolean.
        switch (this.variant) {
            case 0: {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(o);
                // True while the state is connecting or connected; a null argument fails both
                // instanceof checks and gives false.
                return (this.argument instanceof ConnectingSessionState) || (this.argument instanceof ConnectedSessionState);
            }
            case 1: {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(o);
                return this.argument instanceof ConnectedSessionState;
            }
            case 2: {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(o);
                // instanceof is false for null, so a null argument gives true here, and likewise
                // in variant 3.
                return !(this.argument instanceof IdleSessionState);
            }
            case 3: {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(o);
                return !(this.argument instanceof ClosedEvent);
            }
            case 4: {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(o);
                // Compares by equals against the IdleSessionState singleton rather than by type as
                // variant 2 does.
                return !Intrinsics.areEqual(this.argument, IdleSessionState.INSTANCE);
            }
            default: {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(o);
                // Identity comparison: any value other than the START constant, null included,
                // gives true.
                return this.argument != SharingMode.START;
            }
        }
    }

    /**
     * Builds the instance that actually runs: arity 2, the caller's continuation, the same variant
     * (or 5 for an unknown one), and the value to test.
     */
    @Override
    public final Continuation create(final Object argument, final Continuation continuation) {
        switch (this.variant) {
            default: {
                final ChannelStateLambda continuation2 = new ChannelStateLambda(2, continuation, 5);
                continuation2.argument = argument;
                return (Continuation)continuation2;
            }
            case 0: {
                final ChannelStateLambda continuation3 = new ChannelStateLambda(2, continuation, 0);
                continuation3.argument = argument;
                return (Continuation)continuation3;
            }
            case 1: {
                final ChannelStateLambda continuation4 = new ChannelStateLambda(2, continuation, 1);
                continuation4.argument = argument;
                return (Continuation)continuation4;
            }
            case 2: {
                final ChannelStateLambda continuation5 = new ChannelStateLambda(2, continuation, 2);
                continuation5.argument = argument;
                return (Continuation)continuation5;
            }
            case 3: {
                final ChannelStateLambda continuation6 = new ChannelStateLambda(2, continuation, 3);
                continuation6.argument = argument;
                return (Continuation)continuation6;
            }
            case 4: {
                final ChannelStateLambda continuation7 = new ChannelStateLambda(2, continuation, 4);
                continuation7.argument = argument;
                return (Continuation)continuation7;
            }
        }
    }

    /**
     * All branches are identical: o2 must be a Continuation, and the copy runs at once with Unit
     * as its result. Example: a variant-1 instance invoked with a ConnectedSessionState returns
     * true.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            case 0: {
                return ((ChannelStateLambda)this.create(o, (Continuation)o2)).invokeSuspend((Object)Unit.INSTANCE);
            }
            case 1: {
                return ((ChannelStateLambda)this.create(o, (Continuation)o2)).invokeSuspend((Object)Unit.INSTANCE);
            }
            case 2: {
                return ((ChannelStateLambda)this.create(o, (Continuation)o2)).invokeSuspend((Object)Unit.INSTANCE);
            }
            case 3: {
                return ((ChannelStateLambda)this.create(o, (Continuation)o2)).invokeSuspend((Object)Unit.INSTANCE);
            }
            case 4: {
                return ((ChannelStateLambda)this.create(o, (Continuation)o2)).invokeSuspend((Object)Unit.INSTANCE);
            }
            default: {
                return ((ChannelStateLambda)this.create(o, (Continuation)o2)).invokeSuspend((Object)Unit.INSTANCE);
            }
        }
    }
}
