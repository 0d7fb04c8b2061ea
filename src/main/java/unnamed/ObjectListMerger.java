/*
 * Accumulates values into one slot that holds nothing, a single value or an ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ObjectListMerger {
    /**
     * null returns the new value alone. A single value becomes a new list of both. An existing
     * ArrayList is appended to in place, so a lone value that is itself an ArrayList is treated as
     * the list.
     */
    public static final Object appendToList(Object obj, Object obj2) {
        if (obj == null) {
            return obj2;
        }
        if (!(obj instanceof ArrayList)) {
            ArrayList arrayList = new ArrayList(4);
            arrayList.add(obj);
            arrayList.add(obj2);
            return arrayList;
        }
        ((ArrayList) obj).add(obj2);
        return obj;
    }
}
