package unnamed;

/**
 * An event channel's sink: y sends one event to Flutter.
 */
public interface np {
    void y(Object event);
}
