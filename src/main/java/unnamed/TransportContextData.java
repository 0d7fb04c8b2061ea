package unnamed;

/** A transport context as the event store reads it back. */
public final class TransportContextData extends TransportTarget {
    public static TransportComponent builder() {
        return new TransportComponent();
    }
}
