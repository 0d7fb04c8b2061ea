package unnamed;

import kotlin.jvm.functions.Function3;

/** Turns an awaited value's result into the selected value: the result itself. */
public final class wk0 implements Function3 {
    public static final wk0 f0 = new wk0();

    @Override
    public Object invoke(Object clauseObject, Object param, Object result) {
        return result;
    }
}
