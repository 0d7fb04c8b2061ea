package unnamed;

/** Gives the app installation's id. */
public interface IdProvider {
}
