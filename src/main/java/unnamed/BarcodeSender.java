/*
 * Sends detected barcodes to the channel's event sink as one map event named "barcode", together
 * with the image bytes and size. image must be a byte array and width and height non-null, or the
 * cast or unboxing throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class BarcodeSender implements BarcodeListener {
    public final BarcodeEventChannel channel;

    public BarcodeSender(BarcodeEventChannel channel) {
        this.channel = channel;
    }

    public final void onBarcodes(ArrayList barcodes, Object image, Integer width, Integer height) {
        byte[] bytes = (byte[]) image;
        EventSink sink = this.channel.sink;
        // The dimensions are sent as doubles, so a width of 640 goes out as 640.0.
        Map imageMap = MapsKt.mapOf(new Pair("bytes", bytes), new Pair("width", Double.valueOf(width.intValue())),
                new Pair("height", Double.valueOf(height.intValue())));
        Map event = MapsKt.mapOf(new Pair("name", "barcode"), new Pair("data", barcodes), new Pair("image", imageMap));
        sink.success(event);
    }
}
