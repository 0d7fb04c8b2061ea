/*
 * A coroutine that exposes its result as a Deferred. await passes the continuation to
 * awaitInternal and returns what it returns. onAwait builds a select clause from two shared
 * three-argument function instances and this coroutine.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public class SuspendableFlowBase extends AbstractCoroutine implements Deferred {

    public SuspendableFlowBase(kotlin.coroutines.CoroutineContext context, boolean flag) {
        super(context, flag);
    }

    @Override
    public final Object await(Continuation continuation) {
        Object result = awaitInternal(continuation);
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    public final SelectClause getOnAwait() {
        AwaitSelectRegistration registerFunction = AwaitSelectRegistration.INSTANCE;
        kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(registerFunction, 3);
        AwaitSelectResult processFunction = AwaitSelectResult.INSTANCE;
        kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(processFunction, 3);
        return new SelectClause(this, registerFunction, processFunction, null, 19, false);
    }
}
