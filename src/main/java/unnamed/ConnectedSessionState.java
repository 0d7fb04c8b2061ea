package unnamed;

/** A session that is connected. */
public final class ConnectedSessionState {
}
