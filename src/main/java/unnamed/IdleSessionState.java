package unnamed;

/** A session that is idle. */
public final class IdleSessionState {
    public static final IdleSessionState INSTANCE = new IdleSessionState();
}
