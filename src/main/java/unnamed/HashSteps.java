package unnamed;

public final class HashSteps {
    // One step of a multiply-by-31 hash: the running hash plus the value's hash (0 for null), times factor.
    public static int combine(int hash, int factor, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
