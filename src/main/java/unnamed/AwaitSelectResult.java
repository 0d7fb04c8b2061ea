package unnamed;

import kotlin.jvm.functions.Function3;

/** Turns an awaited value's result into the selected value: the result itself. */
public final class AwaitSelectResult implements Function3 {
    public static final AwaitSelectResult INSTANCE = new AwaitSelectResult();

    @Override
    public Object invoke(Object clauseObject, Object param, Object result) {
        return result;
    }
}
