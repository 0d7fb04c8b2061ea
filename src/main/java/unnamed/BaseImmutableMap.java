package unnamed;

/** An immutable map over alternating keys and values (Guava's ImmutableMap), read through its key set. */
public class BaseImmutableMap {
    public final Object[] keysAndValues;
    public final int entryCount;

    public BaseImmutableMap(Object... keysAndValues) {
        this.keysAndValues = keysAndValues;
        this.entryCount = keysAndValues.length / 2;
    }

    public Object get(Object key) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i].equals(key)) {
                return keysAndValues[i + 1];
            }
        }
        return null;
    }
}
