package unnamed;

/**
 * Passes the session to bh2 and adds no behaviour of its own.
 */
public final class ForwardingSession extends bh2 {
    public ForwardingSession(lh2 session) {
        super(session);
    }
}
