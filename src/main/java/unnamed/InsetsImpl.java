/*
 * Holds the state behind one InsetsWrapper: the platform WindowInsets it was built from, the root
 * view's insets and a copy of the root view's bounds. Subclasses supply consuming and the stable
 * insets.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/**
 * The work behind an InsetsWrapper: the platform insets and the root view's insets and
 * bounds. CachedWindowInsets is the implementation.
 */
public abstract class InsetsImpl {
    public final WindowInsets platformInsets;
    public InsetsWrapper rootInsets;
    public final Rect rootViewBounds = new Rect();

    public InsetsImpl(InsetsWrapper host, WindowInsets insets) {
        this.platformInsets = insets;
    }

    public abstract InsetsWrapper consumeStableInsets();

    public abstract InsetsWrapper consumeSystemWindowInsets();

    public abstract EdgeInsets getStableInsets();

    public abstract boolean isConsumed();

    public abstract void setStableInsets(EdgeInsets insets);

    public void setRootInsets(InsetsWrapper rootInsets) {
        this.rootInsets = rootInsets;
    }

    public void copyRootViewBounds(View rootView) {
        // Copies the four edge coordinates into the existing rect, so later layout changes to the
        // view don't show here until this is called again.
        rootViewBounds.set(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
    }
}
