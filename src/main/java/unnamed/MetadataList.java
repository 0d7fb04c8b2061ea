package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The emoji metadata: the root table of the flatbuffer in the emoji font's metadata.
 */
public final class MetadataList extends FlatTable {
    public MetadataList(ByteBuffer bytes) {
        buffer = bytes.order(ByteOrder.LITTLE_ENDIAN);
        position = bytes.getInt(bytes.position()) + bytes.position();
    }
}
