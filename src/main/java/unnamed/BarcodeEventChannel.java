package unnamed;

/**
 * The scanner's event channel, with its sink while Flutter listens.
 */
public final class BarcodeEventChannel {
    public EventSink sink;
}
