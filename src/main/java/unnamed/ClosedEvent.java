package unnamed;

/** The event a closed channel sends. */
public final class ClosedEvent {
}
