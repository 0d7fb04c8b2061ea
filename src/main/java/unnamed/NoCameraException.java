package unnamed;

/**
 * The scanner has no camera bound.
 */
public final class NoCameraException extends Exception {
}
