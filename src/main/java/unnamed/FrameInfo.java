package unnamed;

/**
 * A frame's metadata (CameraX's ImageInfo).
 */
public interface FrameInfo {
    int getRotationDegrees();
}
