/*
 * Bundles the parts a CameraX shutdown uses: the camera factory, the camera repository, the camera
 * executor and a rotation tracker. All four are fixed at construction. The Lazy builds the tracker
 * only when its value is first read.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.Lazy;

/**
 * The CameraX instance that TaskDispatcher shuts down; rotationTracker holds a RotationTracker.
 */
public final class CameraXInstance {
    public final CameraFactory cameraFactory;
    public final Lazy rotationTracker;
    public final CameraRepository cameraRepository;
    public final Executor cameraExecutor;

    public CameraXInstance(CameraFactory cameraFactory, Lazy rotationTracker, CameraRepository cameraRepository,
            Executor cameraExecutor) {
        this.cameraFactory = cameraFactory;
        this.rotationTracker = rotationTracker;
        this.cameraRepository = cameraRepository;
        this.cameraExecutor = cameraExecutor;
    }
}
