/*
 * Stores unknown fields as parallel arrays of tags and values, where only the first count slots
 * are in use. UnknownFieldsAccess creates them with 8 slots, so the arrays can be longer than
 * count.
 */
package unnamed;

import java.util.Arrays;

/** A message's unknown fields: wire tags and their values, the first count entries in use. */
public final class UnknownFieldValues {
    /**
     * The shared empty instance is not mutable; UnknownFieldsAccess replaces it with a new
     * instance before any writes.
     */
    public static final UnknownFieldValues EMPTY = new UnknownFieldValues(0, new int[0], new Object[0], false);
    public int count;
    public int[] tags;
    public Object[] values;
    public int cachedSize = -1;
    public boolean mutable;

    public UnknownFieldValues(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UnknownFieldValues)) {
            return false;
        }
        UnknownFieldValues other = (UnknownFieldValues) o;
        // Only the used prefix is compared, so spare capacity never matters: count 1 with arrays
        // of length 8 equals count 1 with arrays of length 1.
        return count == other.count && Arrays.equals(tags, 0, count, other.tags, 0, count)
                && Arrays.equals(values, 0, count, other.values, 0, count);
    }

    @Override
    public int hashCode() {
        // Hashes copies trimmed to count, which keeps it consistent with equals.
        return 31 * Arrays.hashCode(Arrays.copyOf(tags, count)) + Arrays.hashCode(Arrays.copyOf(values, count));
    }
}
