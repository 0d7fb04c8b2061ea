/*
 * Pairs a capture result with a rotation in degrees. getRotationDegrees reports only the rotation
 * given at construction.
 */
package unnamed;

/**
 * Frame metadata that carries the camera's capture result.
 */
public final class CaptureResultInfo implements FrameInfo {
    public final CaptureMetadata captureResult;
    public final int rotationDegrees;

    public CaptureResultInfo(CaptureMetadata captureResult, int rotationDegrees) {
        this.captureResult = captureResult;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
