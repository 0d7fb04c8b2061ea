package unnamed;

/** A session that a bh2 wraps. */
public interface lh2 {
}
