package unnamed;

/** The key events of one source are dispatched under. */
public final class EventKeyFactory {
    public static String keyFor(EventSource source) {
        return source.id;
    }
}
