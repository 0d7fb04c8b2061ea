package unnamed;

import android.view.WindowInsets;

public class CachedWindowInsets extends gs1 {
    public qi0 stableInsetsCache;

    public CachedWindowInsets(InsetsWrapper insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
        this.stableInsetsCache = null;
    }

    @Override
    public InsetsWrapper b() {
        return InsetsWrapper.wrap(null, this.c.consumeStableInsets());
    }

    @Override
    public InsetsWrapper c() {
        return InsetsWrapper.wrap(null, this.c.consumeSystemWindowInsets());
    }

    @Override
    public final qi0 g() {
        // Stable insets are read once and then cached. p replaces the cached value, and later
        // calls to g return whatever p stored.
        if (this.stableInsetsCache == null) {
            WindowInsets windowInsets = this.c;
            this.stableInsetsCache = qi0.a(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean k() {
        return this.c.isConsumed();
    }

    @Override
    public void p(qi0 insets) {
        this.stableInsetsCache = insets;
    }
}
