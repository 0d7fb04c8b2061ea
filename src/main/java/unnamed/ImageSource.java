package unnamed;

/**
 * The camera's frame queue (CameraX's ImageReaderProxy). acquireLatestImage returns null when no
 * frame is ready and throws IllegalStateException when too many frames are held.
 */
public interface ImageSource {
    ImageFrame acquireLatestImage();
}
