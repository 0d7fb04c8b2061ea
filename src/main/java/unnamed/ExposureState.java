package unnamed;

/**
 * Auto-exposure state of a capture.
 */
public enum ExposureState {
    UNKNOWN,
    CONVERGED
}
