package unnamed;

/**
 * Told when an image source has a new frame (CameraX's ImageReaderProxy.OnImageAvailableListener).
 */
public interface ImageAvailableListener {
    void onImageAvailable(ImageSource source);
}
