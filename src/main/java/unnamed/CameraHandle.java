package unnamed;

/**
 * An open camera (CameraX's CameraInternal); release() completes once the device is closed.
 */
public interface CameraHandle {
    FutureHandle release();
}
