package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * The camera capture session's state callback that BiometricCompat puts in a SessionConfiguration.
 */
public abstract class SessionStateCallback extends CameraCaptureSession.StateCallback {
}
