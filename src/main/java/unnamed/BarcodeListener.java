package unnamed;

import java.util.ArrayList;

/**
 * Takes the barcodes found in one frame, with the frame's image bytes and size.
 */
public interface BarcodeListener {
    void onBarcodes(ArrayList barcodes, Object image, Integer width, Integer height);
}
