package unnamed;

/** Where an event came from, named by its id. */
public final class EventSource {
    public final String id;

    public EventSource(String id) {
        this.id = id;
    }
}
