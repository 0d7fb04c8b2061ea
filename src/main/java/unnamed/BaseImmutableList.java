package unnamed;

import java.util.AbstractList;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * An immutable list over a stretch of an array (Guava's ImmutableList), the base of its sub-list.
 */
public abstract class BaseImmutableList extends AbstractList implements RandomAccess {
    public BaseImmutableList(int kind) {
    }

    public abstract Object[] backingArray();

    public abstract int arrayStart();

    public abstract int arrayEnd();

    @Override
    public BaseImmutableList subList(int fromIndex, int toIndex) {
        Objects.checkFromToIndex(fromIndex, toIndex, size());
        return toIndex - fromIndex == size() ? this : new ImmutableSubList(this, fromIndex, toIndex - fromIndex);
    }
}
