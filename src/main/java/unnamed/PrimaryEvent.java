package unnamed;

/** An event that ResultDispatcher hands on as primary. */
public interface PrimaryEvent {
}
