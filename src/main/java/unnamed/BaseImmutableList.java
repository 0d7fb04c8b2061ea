package unnamed;

import java.util.AbstractList;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * An immutable list over a stretch of an array (Guava's ImmutableList, cut to what its sub-list
 * uses). The int is the callers' extra argument; nothing reads it.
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
