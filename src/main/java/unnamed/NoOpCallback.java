package unnamed;

/**
 * Ignores every callback.
 */
public final class NoOpCallback implements fu1 {
    @Override
    public final void a() {
    }

    @Override
    public final void b(r91 argument) {
    }

    @Override
    public final void c(boolean flag) {
    }

    @Override
    public final boolean d(ev first, x91 second) {
        // A null second throws NullPointerException. Otherwise d always returns false.
        second.getClass();
        return false;
    }

    @Override
    public final void e(boolean flag) {
    }
}
