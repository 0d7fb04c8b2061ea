/*
 * Serves an in-memory byte array to Android media readers through MediaDataSource, so media held
 * in memory can be read without a file.
 */
package unnamed;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource {

    public final byte[] data;

    public ByteArrayMediaDataSource(byte[] bArr) {
        this.data = bArr;
    }

    @Override // android.media.MediaDataSource
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return this.data.length;
    }

    /**
     * Returns -1 once position is at or past the end, and otherwise copies at most the bytes left:
     * for a 10-byte array, position 8 and size 5, size is clipped to 2, two bytes are copied and 2
     * is returned.
     */
    @Override // android.media.MediaDataSource
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        byte[] bArr = this.data;
        if (position >= bArr.length) {
            return -1;
        }
        if (position + size > bArr.length) {
            size = (int) (bArr.length - position);
        }
        System.arraycopy(bArr, (int) position, buffer, offset, size);
        return size;
    }
}
