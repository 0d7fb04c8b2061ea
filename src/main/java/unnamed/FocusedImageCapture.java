package unnamed;

/**
 * Keeps the last frames with settled focus, exposure and white balance for a still capture.
 */
public final class FocusedImageCapture implements BufferListener {
    public final ImageRingBuffer imageBuffer = new ImageRingBuffer(this);
}
