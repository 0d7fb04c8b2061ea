/*
 * Views a window of another immutable list without copying: length elements starting at offset.
 * Each index is checked against length and then shifted by offset. For example, with offset 2 and
 * length 3, get(0) reads backing index 2 and get(3) throws.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableSubList extends BaseImmutableList {

    public final BaseImmutableList backingList;

    public final transient int offset;

    public final transient int length;

    public ImmutableSubList(BaseImmutableList backingList, int offset, int length) {

        super(1);

        this.backingList = backingList;

        this.offset = offset;

        this.length = length;
    }

    @Override
    public final Object[] backingArray() {

        return backingList.backingArray();
    }

    @Override
    public final Object get(int index) {

        Objects.checkIndex(index, length);

        return backingList.get(index + offset);
    }

    @Override
    public final int size() {

        return length;
    }

    @Override
    public final int arrayStart() {

        return backingList.arrayStart() + offset;
    }

    @Override
    public final int arrayEnd() {

        return backingList.arrayStart() + offset + length;
    }

    @Override
    public final BaseImmutableList subList(int fromIndex, int toIndex) {

        Objects.checkFromToIndex(fromIndex, toIndex, length);

        // The range is mapped to the backing list instead of wrapping this view. With offset 2,
        // subList(1,3) becomes backingList.subList(3,5).
        return backingList.subList(fromIndex + offset, toIndex + offset);
    }
}
