package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Helper class for retrieving {@link InsetsWrapper} instances.
 */
public abstract class WindowInsetsHelper {

    /**
     * Returns an {@link InsetsWrapper} instance for the root view.
     *
     * @param view any view in the hierarchy for which to get insets
     * @return the insets; or `null` if {@link View#getRootWindowInsets()} returns null
     */
    public static InsetsWrapper getRootWindowInsetsCompat(View view) {
        WindowInsets windowInsets = view.getRootWindowInsets();
        if (windowInsets == null) {
            return null;
        }
        InsetsWrapper compat = InsetsWrapper.wrap(null, windowInsets);
        compat.impl.setRootInsets(compat);
        compat.impl.copyRootViewBounds(view.getRootView());
        return compat;
    }
}
