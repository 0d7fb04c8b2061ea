package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Turns a YUV camera frame into a bitmap. Only the luminance plane is read, so the bitmap is grey;
 * that is all barcode decoding needs.
 */
public final class FrameBitmaps {
    private FrameBitmaps() {
    }

    public static Bitmap toBitmap(AnalysisFrame frame) {
        Image image = frame.proxy.getImage();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer luma = plane.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = luma.get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
                pixels[y * width + x] = 0xff000000 | v * 0x010101;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
