package unnamed;

/**
 * Ends the call with a failure; callers return null after it only to satisfy the compiler.
 */
public final class Errors {
    private Errors() {
    }

    public static void fail(Object message) {
        throw new IllegalStateException(String.valueOf(message));
    }

    public static void failRequirement(Object message) {
        throw new IllegalArgumentException(String.valueOf(message));
    }
}
