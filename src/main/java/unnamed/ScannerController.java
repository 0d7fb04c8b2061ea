package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function4;

/**
 * The barcode scanner's state: the camera, the ML Kit scanner and how frames are scanned.
 * callback gets (barcodes, JPEG bytes, width, height) for each frame with barcodes.
 */
public final class ScannerController {
    public interface ImageFactory {
        Object create(Image image, int rotationDegrees);
    }

    public CameraSession camera;
    public BarcodeScanner scanner;
    public ScanSpeed speed = ScanSpeed.NORMAL;
    public long throttleDelayMillis = 250;
    public boolean throttled;
    public boolean invertImage;
    public ImageFactory inputImageFactory = InputImage::fromMediaImage;
    public Function4 callback;
    public ScanErrorCallback errorCallback;

    /**
     * Hands the frame back to the camera and recycles the inverted bitmap, once per frame whatever
     * path gets here first.
     */
    public static void finishFrame(AtomicBoolean finished, ObjectHolder bitmapHolder, AnalysisFrame frame) {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        Bitmap bitmap = (Bitmap) bitmapHolder.value;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        frame.close();
    }
}
