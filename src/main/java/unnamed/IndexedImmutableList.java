package unnamed;

/** An immutable list over a whole array (Guava's RegularImmutableList). */
public final class IndexedImmutableList extends BaseImmutableList {
    public final Object[] array;

    public IndexedImmutableList(Object... array) {
        super(0);
        this.array = array;
    }

    @Override
    public Object[] backingArray() {
        return array;
    }

    @Override
    public int arrayStart() {
        return 0;
    }

    @Override
    public int arrayEnd() {
        return array.length;
    }

    @Override
    public Object get(int index) {
        return array[index];
    }

    @Override
    public int size() {
        return array.length;
    }

    /** Copies the elements to the front of the array and returns how many. */
    public int copyInto(Object[] target) {
        System.arraycopy(array, 0, target, 0, array.length);
        return array.length;
    }
}
