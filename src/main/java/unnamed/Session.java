package unnamed;

/** A session that a SessionWrapper wraps. */
public interface Session {
}
