package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * CameraX's cameras by id, and those still releasing while it deinitializes.
 */
public final class CameraRepository {
    public final Object lock = new Object();
    public final Map<String, CameraHandle> cameras = new LinkedHashMap<>();
    public final Set<CameraHandle> releasingCameras = new HashSet<>();
    public FutureHandle deinitFuture;
    public FutureCompleter deinitCompleter;
}
