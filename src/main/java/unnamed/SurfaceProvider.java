package unnamed;

/**
 * Answers the camera's requests for a preview surface (CameraX's Preview.SurfaceProvider).
 */
public interface SurfaceProvider {
    void configureSurface(CameraSurfaceRequest request);
}
