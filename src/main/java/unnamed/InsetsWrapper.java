package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets as the helpers hand them on; impl does the work.
 */
public final class InsetsWrapper {
    public InsetsImpl impl;

    // The callers pass no view; WindowInsetsHelper sets the root insets and bounds itself.
    public static InsetsWrapper wrap(View view, WindowInsets insets) {
        InsetsWrapper wrapper = new InsetsWrapper();
        wrapper.impl = new CachedWindowInsets(wrapper, insets);
        return wrapper;
    }
}
