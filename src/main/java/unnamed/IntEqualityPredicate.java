package unnamed;

public final class IntEqualityPredicate
implements UnaryFunction {
    public final int expectedValue;

    @Override
    public final Object invoke(Object object) {
        KeyValuePair keyValuePair = (KeyValuePair)object;
        keyValuePair.getClass();
        return ((Number)keyValuePair.key).intValue() == this.expectedValue;
    }

    public IntEqualityPredicate(int expectedValue) {
        this.expectedValue = expectedValue;
    }
}
