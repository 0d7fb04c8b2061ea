package unnamed;

/**
 * A frame handed to the barcode analyzer, with its metadata.
 */
public final class AnalysisFrame {
    public final ImageFrame proxy;
    public final FrameInfo imageInfo;

    public AnalysisFrame(ImageFrame proxy) {
        this.proxy = proxy;
        this.imageInfo = proxy.getImageInfo();
    }

    public void close() {
        proxy.close();
    }
}
