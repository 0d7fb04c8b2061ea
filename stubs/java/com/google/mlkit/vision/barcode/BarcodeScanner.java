/*
 * Decodes with ZXing on the calling thread, so the returned task is already complete, unlike ML
 * Kit, whose scanner finishes its task later.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import unnamed.PendingTask;
import unnamed.PendingTaskImpl;

/**
 * Stands in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner: decodes with ZXing and
 * completes the task with the barcodes found (an empty list when there are none).
 */
public final class BarcodeScanner {
    // ML Kit's FORMAT_* value for each ZXing BarcodeFormat, in ZXing's order.
    private static final int[] FORMATS = {4096, 8, 2, 4, 1, 16, 64, 32, 128, -1, 2048, 256, -1, -1, 512, 1024, -1};

    public PendingTask process(InputImage image) {
        PendingTaskImpl task = new PendingTaskImpl();
        ArrayList<Barcode> barcodes = new ArrayList<>();
        try {
            // The image's rotation is never read here, whereas ML Kit applies it before detecting.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(luminance(image)));
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            for (Result result : results) {
                barcodes.add(new Barcode(result.getText(), result.getRawBytes(),
                        FORMATS[result.getBarcodeFormat().ordinal()]));
            }
        } catch (NotFoundException e) {
            // No barcode in the image.
        } catch (Exception e) {
            task.setException(e);
            return task;
        }
        task.setResult(barcodes);
        return task;
    }

    private static LuminanceSource luminance(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        // A camera image is YUV: its first plane is the luminance, one byte per pixel.
        Image media = image.getMediaImage();
        Image.Plane plane = media.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        byte[] data = new byte[plane.getRowStride() * media.getHeight()];
        buffer.get(data, 0, Math.min(data.length, buffer.remaining()));
        return new PlanarYUVLuminanceSource(data, plane.getRowStride(), media.getHeight(), 0, 0,
                media.getWidth(), media.getHeight(), false);
    }

    /**
     * Releases nothing, unlike ML Kit, which frees the detector.
     */
    public void close() {
    }
}
