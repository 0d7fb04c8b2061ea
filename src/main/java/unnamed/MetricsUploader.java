package unnamed;

/** Uploads the event store's drop metrics. */
public final class MetricsUploader {
    public final EventStore eventStore;

    public MetricsUploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
