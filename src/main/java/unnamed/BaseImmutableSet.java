package unnamed;

import java.util.AbstractSet;

/** An immutable set (Guava's ImmutableSet, cut to what its map key set overrides). */
public abstract class BaseImmutableSet extends AbstractSet {
    public BaseImmutableSet(int kind) {
    }

    /** Copies the elements to the front of the array and returns how many. */
    public abstract int copyInto(Object[] target);
}
