/*
 * Builds an object on demand, chosen by kind, from the stored target.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import online.dorvalix.dorvalix.MainActivity;

public final class IndexedFactory implements Function0 {
    public final int kind;
    public final Object target;

    public IndexedFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 9:
                // Kind 9 expects target to be the activity and wraps it in a new bridge on each
                // call.
                return new WireGuardBridge((MainActivity) target);
            default:
                // Any other kind is rejected, with the kind number as the message.
                throw new IllegalStateException(String.valueOf(kind));
        }
    }
}
