package unnamed;

/**
 * Controls a bound camera (CameraX's CameraControl).
 */
public interface CameraControlHandle {
}
