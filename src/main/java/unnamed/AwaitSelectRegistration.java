package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** Registers a select on an awaited value: the select, a continuation, waits as an await does. */
public final class AwaitSelectRegistration implements Function3 {
    public static final AwaitSelectRegistration INSTANCE = new AwaitSelectRegistration();

    @Override
    public Object invoke(Object clauseObject, Object select, Object param) {
        return ((AbstractCoroutine) clauseObject).awaitInternal((Continuation) select);
    }
}
