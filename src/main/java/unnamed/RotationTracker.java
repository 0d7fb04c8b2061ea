/*
 * Holds rotation-tracking state: the orientation listener it was built with, a listener map, a
 * lock object, and lastRotation, which starts at -1.
 */
package unnamed;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the device's rotation for CameraX's listeners (CameraX's RotationProvider).
 */
public final class RotationTracker {
    public final Object lock = new Object();
    public final OrientationEventListener orientationListener;
    public final Map listeners = new HashMap();
    public int lastRotation = -1;

    public RotationTracker(OrientationEventListener orientationListener) {
        this.orientationListener = orientationListener;
    }
}
