package unnamed;

/**
 * Auto-focus state of a capture.
 */
public enum FocusState {
    UNKNOWN,
    PASSIVE_FOCUSED,
    LOCKED_FOCUSED
}
