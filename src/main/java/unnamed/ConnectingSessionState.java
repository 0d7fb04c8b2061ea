package unnamed;

/** A session that is connecting. */
public final class ConnectingSessionState {
}
