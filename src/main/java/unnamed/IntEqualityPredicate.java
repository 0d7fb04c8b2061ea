/*
 * Predicate over a Kotlin Pair whose first element is a Number, true when that number's int value
 * matches the stored one.
 */
package unnamed;

public final class IntEqualityPredicate
implements kotlin.jvm.functions.Function1 {
    public final int expectedValue;

    @Override
    public final Object invoke(Object object) {
        kotlin.Pair keyValuePair = (kotlin.Pair)object;
        // A null pair throws NullPointerException, and a non-Pair argument fails the cast above.
        keyValuePair.getClass();
        return ((Number)keyValuePair.getFirst()).intValue() == this.expectedValue;
    }

    public IntEqualityPredicate(int expectedValue) {
        this.expectedValue = expectedValue;
    }
}
