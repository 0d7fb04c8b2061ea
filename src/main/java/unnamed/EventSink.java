package unnamed;

/**
 * An event channel's sink: success sends one event to Flutter.
 */
public interface EventSink {
    void success(Object event);
}
