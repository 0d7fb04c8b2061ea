package unnamed;

import kotlin.coroutines.Continuation;

public class SuspendableFlowBase extends k implements fv {

    public SuspendableFlowBase(kotlin.coroutines.CoroutineContext context, boolean flag) {
        super(context, flag);
    }

    @Override
    public final Object G(Continuation continuation) {
        Object result = m(continuation);
        // The marker is not compared, so a suspended result is returned to the caller as it is.
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    public final p91 p() {
        vk0 registerFunction = vk0.f0;
        kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(registerFunction, 3);
        wk0 processFunction = wk0.f0;
        kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(processFunction, 3);
        return new p91(this, registerFunction, processFunction, null, 19, false);
    }
}
