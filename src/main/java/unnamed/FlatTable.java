package unnamed;

import java.nio.ByteBuffer;

/**
 * A flatbuffer table: position is where the table starts in buffer.
 */
public class FlatTable {
    public ByteBuffer buffer;
    public int position;

    // Where the field at vtableOffset lies, relative to position; 0 when the table lacks it.
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
