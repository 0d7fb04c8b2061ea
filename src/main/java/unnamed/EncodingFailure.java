package unnamed;

/** A value the JSON encoder cannot encode. */
public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}
