package unnamed;

/** The upload backend: its read timeout and its data encoder (a JSON encoder config in a CallbackAdapter). */
public final class CctBackend {
    public final int readTimeout;
    public final CallbackAdapter dataEncoder;

    public CctBackend(int readTimeout, JsonEncoderConfig config) {
        this.readTimeout = readTimeout;
        this.dataEncoder = new CallbackAdapter(0, config);
    }
}
