package unnamed;

import java.util.AbstractSet;

/** An immutable set (Guava's ImmutableSet), the base of its map key set. */
public abstract class BaseImmutableSet extends AbstractSet {
    public BaseImmutableSet(int kind) {
    }

    /** Copies the elements to the front of the array and returns how many. */
    public abstract int copyInto(Object[] target);
}
