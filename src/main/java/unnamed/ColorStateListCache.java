package unnamed;

import java.util.WeakHashMap;

/**
 * ColorStateListLoader's shared state: the cache (CacheKey to a SparseArray of CacheEntry by
 * resource id), its lock, and one TypedValue per thread.
 */
public final class ColorStateListCache {
    public static final Object LOCK = new Object();
    public static final WeakHashMap CACHE = new WeakHashMap();
    public static final ThreadLocal TYPED_VALUE = new ThreadLocal();
}
