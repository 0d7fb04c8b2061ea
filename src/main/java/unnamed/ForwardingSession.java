package unnamed;

/**
 * Passes the session to SessionWrapper and adds no behaviour of its own.
 */
public final class ForwardingSession extends SessionWrapper {
    public ForwardingSession(Session session) {
        super(session);
    }
}
