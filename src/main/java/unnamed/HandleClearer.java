/*
 * Callback that clears an owner's handle only while it still holds the handle this callback was
 * built for.
 */
package unnamed;

import kotlin.Unit;

public final class HandleClearer
implements kotlin.jvm.functions.Function1 {
    public final OwnedHandle expected;
    public final HandleOwner owner;

    @Override
    public final Object invoke(Object object) {
        HandleOwner handleOwner = this.owner;
        // The identity check keeps a newer handle, set after this one, from being cleared by a
        // late callback. The argument is ignored.
        if (this.expected == handleOwner.handle) {
            handleOwner.handle = null;
        }
        return Unit.INSTANCE;
    }

    public HandleClearer(OwnedHandle expected, HandleOwner owner) {
        this.expected = expected;
        this.owner = owner;
    }
}
