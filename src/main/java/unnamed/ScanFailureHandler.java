/*
 * Handles a failed barcode scan. It finishes the frame first, recycling the inverted bitmap and
 * closing the frame once, guarded by finished. Then it passes readable error text to the scanner's
 * errorCallback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A failed scan hands the frame back and reports the exception's text.
 */
public final class ScanFailureHandler implements FailureListener {
    public final ScannerController scanner;
    public final AtomicBoolean finished;
    public final ObjectHolder bitmapHolder;
    public final AnalysisFrame frame;

    public ScanFailureHandler(ScannerController scanner, AtomicBoolean finished, ObjectHolder bitmapHolder,
            AnalysisFrame frame) {
        this.scanner = scanner;
        this.finished = finished;
        this.bitmapHolder = bitmapHolder;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception exception) {
        ScannerController.finishFrame(finished, bitmapHolder, frame);
        // getLocalizedMessage can return null. toString then still gives at least the exception's
        // class name.
        String message = exception.getLocalizedMessage();
        scanner.errorCallback.onError(message == null ? exception.toString() : message);
    }
}
