/*
 * Ignores every callback. d only dereferences second, so a null second throws
 * NullPointerException; otherwise it returns false.
 */
package unnamed;

public final class NoOpCallback implements Callback {
    @Override
    public final void a() {
    }

    @Override
    public final void b(CallbackArgument argument) {
    }

    @Override
    public final void c(boolean flag) {
    }

    @Override
    public final boolean d(FirstCallbackArgument first, SecondCallbackArgument second) {
        second.getClass();
        return false;
    }

    @Override
    public final void e(boolean flag) {
    }
}
