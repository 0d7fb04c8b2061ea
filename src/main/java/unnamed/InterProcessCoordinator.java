package unnamed;

/** The coordinator of a DataStore file between processes (androidx InterProcessCoordinator). */
public interface InterProcessCoordinator {
}
