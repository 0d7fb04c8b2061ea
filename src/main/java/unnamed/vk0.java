package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** Registers a select on an awaited value: the select, a continuation, waits as an await does. */
public final class vk0 implements Function3 {
    public static final vk0 f0 = new vk0();

    @Override
    public Object invoke(Object clauseObject, Object select, Object param) {
        return ((k) clauseObject).m((Continuation) select);
    }
}
