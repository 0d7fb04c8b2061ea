package unnamed;

/** The connection a broadcast is made for. */
public interface ConnectionManager {
}
