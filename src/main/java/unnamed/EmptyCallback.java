package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A callback that ignores what it gets. */
public final class EmptyCallback implements Function1 {
    public final int kind;

    public EmptyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
