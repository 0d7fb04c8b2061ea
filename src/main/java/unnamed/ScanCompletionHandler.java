/*
 * A CompletionListener that acts only for kind 2. There it finishes the scanned frame once the
 * scan task completes, whether the scan succeeded or failed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Completion listeners picked by kind. Kind 2: a finished scan hands its frame back.
 */
public final class ScanCompletionHandler implements CompletionListener {
    public final AtomicBoolean finished;
    public final ObjectHolder bitmapHolder;
    public final AnalysisFrame frame;
    public final int kind;

    public ScanCompletionHandler(AtomicBoolean finished, ObjectHolder bitmapHolder, AnalysisFrame frame, int kind) {
        this.finished = finished;
        this.bitmapHolder = bitmapHolder;
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public void onComplete(PendingTask task) {
        switch (kind) {
            case 2:
                // finishFrame's compareAndSet on finished makes a second call a no-op, so the
                // frame is not closed again if the failure handler got there first.
                ScannerController.finishFrame(finished, bitmapHolder, frame);
                break;
        }
    }
}
