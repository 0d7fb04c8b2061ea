package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class BarcodeSender implements va0 {
    public final is0 channel;

    public BarcodeSender(is0 channel) {
        this.channel = channel;
    }

    /**
     * Emits one "barcode" event holding the barcodes and an image map. width and height are sent
     * as Double, not Integer.
     */
    public final void e(ArrayList barcodes, Object image, Integer width, Integer height) {
        byte[] bytes = (byte[]) image;
        np sink = this.channel.Z;
        Map imageMap = iq0.c(new kw0[]{new kw0("bytes", bytes), new kw0("width", Double.valueOf(width.intValue())),
                new kw0("height", Double.valueOf(height.intValue()))});
        Map event = iq0.c(new kw0[]{new kw0("name", "barcode"), new kw0("data", barcodes), new kw0("image", imageMap)});
        sink.y(event);
    }
}
