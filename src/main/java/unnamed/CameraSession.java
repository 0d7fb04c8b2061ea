package unnamed;

/**
 * A bound camera (CameraX's Camera); getControl() may return null.
 */
public interface CameraSession {
    CameraControlHandle getControl();
}
