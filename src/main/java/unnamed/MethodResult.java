package unnamed;

/**
 * The reply side of one channel call, as the Flutter engine hands it to the handler.
 */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
