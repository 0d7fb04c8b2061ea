package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * The camera's request for a preview surface of the given resolution (CameraX's SurfaceRequest).
 * The camera takes the provided surface; when it is done with it, it hands the release callback a
 * result on the provided executor.
 */
public final class CameraSurfaceRequest {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public SurfaceReleaseCallback releaseCallback;
    public boolean invalidated;

    public CameraSurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, SurfaceReleaseCallback releaseCallback) {
        this.surface = surface;
        this.executor = executor;
        this.releaseCallback = releaseCallback;
    }

    /**
     * Tells the camera to ask for a new surface.
     */
    public void invalidate() {
        invalidated = true;
    }
}
