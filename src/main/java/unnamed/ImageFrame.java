package unnamed;

import android.media.Image;

/**
 * One camera frame (CameraX's ImageProxy); close() hands it back to the camera.
 */
public interface ImageFrame {
    FrameInfo getImageInfo();

    Image getImage();

    void close();
}
