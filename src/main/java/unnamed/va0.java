package unnamed;

import java.util.ArrayList;

/**
 * Takes the barcodes found in one frame, with the frame's image bytes and size.
 */
public interface va0 {
    void e(ArrayList barcodes, Object image, Integer width, Integer height);
}
