package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Reads the latest frame from a source and hands it, as an AnalysisFrame, to the analyzer.
 * pendingCount counts the reads under way.
 */
public final class ImageDispatcher {
    public final Object lock = new Object();
    public int pendingCount;
    public final Function1 analyzer;

    public ImageDispatcher(Function1 analyzer) {
        this.analyzer = analyzer;
    }

    public void readImage(ImageSource source) {
        ImageFrame frame = source.acquireLatestImage();
        if (frame != null) {
            analyzer.invoke(new AnalysisFrame(frame));
        }
        synchronized (lock) {
            pendingCount--;
        }
    }
}
