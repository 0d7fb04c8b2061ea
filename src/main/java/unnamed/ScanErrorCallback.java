package unnamed;

/**
 * Gets the scanner's error text.
 */
public interface ScanErrorCallback {
    void onError(String message);
}
