package unnamed;

import kotlin.jvm.functions.Function1;

/** A reply callback picked by kind. Kind 3: hands the reply to the wrapped callback. */
public final class ReplyCallback implements Function1 {
    public final int kind;
    public final Function1 target;

    public ReplyCallback(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object reply) {
        return target.invoke(reply);
    }
}
