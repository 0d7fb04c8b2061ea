package unnamed;

/**
 * The 3A states of one capture (CameraX's CameraCaptureResult).
 */
public interface CaptureMetadata {
    FocusState getAfState();

    ExposureState getAeState();

    WhiteBalanceState getAwbState();
}
