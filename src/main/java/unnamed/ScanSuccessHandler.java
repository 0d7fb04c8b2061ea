package unnamed;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Sends the barcodes found in a frame, with the frame as JPEG, to the scanner's callback. A frame
 * without barcodes sends nothing; the completion handler hands the frame back.
 */
public final class ScanSuccessHandler {
    public final ScannerController scanner;
    public final AnalysisFrame frame;
    public final InputImage inputImage;
    public final AtomicBoolean finished;
    public final ObjectHolder bitmapHolder;

    public ScanSuccessHandler(ScannerController scanner, AnalysisFrame frame, InputImage inputImage,
            AtomicBoolean finished, ObjectHolder bitmapHolder) {
        this.scanner = scanner;
        this.frame = frame;
        this.inputImage = inputImage;
        this.finished = finished;
        this.bitmapHolder = bitmapHolder;
    }

    public void invoke(Object result) {
        ArrayList barcodes = new ArrayList();
        for (Object item : (List) result) {
            Barcode barcode = (Barcode) item;
            barcodes.add(MapsKt.mapOf(new Pair("rawValue", barcode.getRawValue()),
                    new Pair("displayValue", barcode.getDisplayValue()), new Pair("format", barcode.getFormat()),
                    new Pair("rawBytes", barcode.getRawBytes())));
        }
        if (barcodes.isEmpty()) {
            return;
        }
        // The inverted bitmap, when there is one, is the image; finishFrame recycles it.
        Bitmap bitmap = bitmapHolder.value != null ? (Bitmap) bitmapHolder.value : FrameBitmaps.toBitmap(frame);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        scanner.callback.invoke(barcodes, jpeg.toByteArray(), bitmap.getWidth(), bitmap.getHeight());
        if (bitmap != bitmapHolder.value) {
            bitmap.recycle();
        }
    }
}
