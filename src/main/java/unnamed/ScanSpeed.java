package unnamed;

/**
 * How often frames are scanned: NORMAL scans one frame per throttle window, UNRESTRICTED every frame.
 */
public enum ScanSpeed {
    NORMAL,
    UNRESTRICTED
}
