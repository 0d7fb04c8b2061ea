package unnamed;

/**
 * Opens the device's cameras for CameraX; shutdown() lets them go.
 */
public interface CameraFactory {
    void shutdown();
}
