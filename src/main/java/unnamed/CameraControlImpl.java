package unnamed;

/**
 * The camera control; the camera reads the zoom ratio set here.
 */
public final class CameraControlImpl implements CameraControlHandle {
    public float zoomRatio = 1f;

    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }
}
