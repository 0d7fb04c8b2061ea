package unnamed;

/** A session that holds the session it wraps. */
public class SessionWrapper {
    public final Session session;

    public SessionWrapper(Session session) {
        this.session = session;
    }
}
