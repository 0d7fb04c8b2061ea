/*
 * Wraps a platform WindowInsets. Consume calls and isConsumed go straight to the platform object.
 * Stable insets are built once from the four platform values and cached.
 */
package unnamed;

import android.view.WindowInsets;

public class CachedWindowInsets extends InsetsImpl {
    public EdgeInsets stableInsetsCache;

    public CachedWindowInsets(InsetsWrapper insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
        // The cache starts empty, so the first getStableInsets reads the platform values.
        this.stableInsetsCache = null;
    }

    @Override
    public InsetsWrapper consumeStableInsets() {
        // Each consume call wraps the new WindowInsets that the platform returns, passing null as
        // the first argument of InsetsWrapper.wrap.
        return InsetsWrapper.wrap(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public InsetsWrapper consumeSystemWindowInsets() {
        return InsetsWrapper.wrap(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final EdgeInsets getStableInsets() {
        // Stable insets are read once and then cached. setStableInsets replaces the cached value, and
        // later calls to getStableInsets return whatever it stored.
        if (this.stableInsetsCache == null) {
            WindowInsets windowInsets = this.platformInsets;
            this.stableInsetsCache = EdgeInsets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(EdgeInsets insets) {
        // Storing null empties the cache, so the next getStableInsets reads the platform values
        // again.
        this.stableInsetsCache = insets;
    }
}
