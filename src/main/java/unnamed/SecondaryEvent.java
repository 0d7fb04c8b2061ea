package unnamed;

/** An event that ResultDispatcher hands on as secondary. */
public interface SecondaryEvent {
}
