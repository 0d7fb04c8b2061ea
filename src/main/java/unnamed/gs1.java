package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/**
 * The work behind an InsetsWrapper: the platform insets (c) and the root view's insets and
 * bounds. CachedWindowInsets is the implementation.
 */
public abstract class gs1 {
    public final WindowInsets c;
    public InsetsWrapper rootInsets;
    public final Rect rootViewBounds = new Rect();

    public gs1(InsetsWrapper host, WindowInsets insets) {
        this.c = insets;
    }

    public abstract InsetsWrapper b();

    public abstract InsetsWrapper c();

    public abstract qi0 g();

    public abstract boolean k();

    public abstract void p(qi0 insets);

    public void setRootInsets(InsetsWrapper rootInsets) {
        this.rootInsets = rootInsets;
    }

    public void copyRootViewBounds(View rootView) {
        rootViewBounds.set(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
    }
}
