package unnamed;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

/**
 * ColorStateListLoader's cache key: the resources and the theme they are loaded with.
 */
public final class CacheKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public CacheKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && resources.equals(((CacheKey) o).resources) && Intrinsics.areEqual(theme, ((CacheKey) o).theme);
    }

    // The theme's hash changes when a style is applied to it, so it is left out here; the
    // entry's theme hash tells a changed theme apart.
    @Override
    public int hashCode() {
        return resources.hashCode();
    }
}
