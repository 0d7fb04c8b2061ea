package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callbacks picked by kind. Kind 2: a job's completion handler that completes the
 * FutureCompleter in target, with null or with the job's failure.
 */
public final class IndexedFunction implements Function1 {
    public final int kind;
    public final Object target;

    public IndexedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 2:
                if (arg == null) {
                    ((FutureCompleter) target).set(null);
                } else {
                    ((FutureCompleter) target).setException((Throwable) arg);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
