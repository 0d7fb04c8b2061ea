/*
 * Presents a map's keys as a set without copying them. Membership asks the map, iteration and
 * copyInto use a separate key list, and size is the map's entry count.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableMapKeySet extends BaseImmutableSet {
    public final transient BaseImmutableMap map;
    public final transient IndexedImmutableList keyList;

    public ImmutableMapKeySet(BaseImmutableMap map, IndexedImmutableList keyList) {
        super(0);
        this.map = map;
        this.keyList = keyList;
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present only when map.get returns a non-null value for it.
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        return keyList.copyInto(objArr);
    }

    @Override
    public final Iterator iterator() {
        return keyList.listIterator(0);
    }

    @Override
    public final int size() {
        return map.entryCount;
    }
}
