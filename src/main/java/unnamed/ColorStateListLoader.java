/*
 * Loads a ColorStateList for a resource id and theme through a shared cache kept in
 * ColorStateListCache. A cached entry is reused only while the configuration and theme hash still
 * match. Otherwise the value is read, and anything that is not a colour int is inflated from XML
 * and cached. The framework's getColorStateList handles colour ints and failed inflation. Cache
 * access happens under LOCK, while inflation runs outside it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public abstract class ColorStateListLoader {
    public static ColorStateList loadColorStateList(final Context context, final int n) {
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        final CacheKey key = new CacheKey(resources, theme);
        ColorStateList list;
        ColorStateList cached;
        synchronized (ColorStateListCache.LOCK) {
            final SparseArray sparseArray = (SparseArray)ColorStateListCache.CACHE.get(key);
            list = null;
            cached = null;
            if (sparseArray != null && sparseArray.size() > 0) {
                final CacheEntry entry = (CacheEntry)sparseArray.get(n);
                if (entry != null) {
                    // An entry is valid only when the configuration is equal and the theme hash
                    // matches, with 0 standing for no theme. On a mismatch the entry is removed so
                    // that it is rebuilt below.
                    if (entry.configuration.equals(resources.getConfiguration()) && ((theme == null && entry.themeHash == 0) || (theme != null && entry.themeHash == theme.hashCode()))) {
                        cached = entry.value;
                    }
                    else {
                        sparseArray.remove(n);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }
        // Each thread reuses its own TypedValue across calls, so concurrent callers never fill the
        // same instance.
        final ThreadLocal typedValues = ColorStateListCache.TYPED_VALUE;
        TypedValue value = (TypedValue)typedValues.get();
        if (value == null) {
            value = new TypedValue();
            typedValues.set(value);
        }
        // resolveRefs is true, so a reference is followed to its final value before its type is
        // tested.
        resources.getValue(n, value, true);
        // Types 28..31 are plain color ints; anything else may be a color state list XML
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            // Any inflation error is logged and swallowed, which leaves list null for the
            // framework call below. The parser is closed either way.
            final XmlResourceParser xml = resources.getXml(n);
            try {
                list = ColorStateListParser.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                xml.close();
            }
        }
        // Only XML-inflated lists are cached. Two threads that miss at the same time may both
        // inflate, and the later append replaces the earlier entry for that id.
        if (list != null) {
            synchronized (ColorStateListCache.LOCK) {
                final WeakHashMap cache = ColorStateListCache.CACHE;
                SparseArray sparseArray2;
                if ((sparseArray2 = (SparseArray)cache.get(key)) == null) {
                    sparseArray2 = new SparseArray();
                    cache.put(key, sparseArray2);
                }
                sparseArray2.append(n, new CacheEntry(list, key.resources.getConfiguration(), theme));
            }
        }
        else {
            // Reached for colour ints and for failed inflation; the result is not cached.
            list = resources.getColorStateList(n, theme);
        }
        return list;
    }
}
