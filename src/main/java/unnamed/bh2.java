package unnamed;

/** A session that holds the session it wraps. */
public class bh2 {
    public final lh2 session;

    public bh2(lh2 session) {
        this.session = session;
    }
}
