/*
 * Wraps a private copy of a byte array and compares by content, so equal contents give equal
 * hashes.
 */
package unnamed;

import java.util.Arrays;

/** Immutable bytes compared by content (protobuf's ByteString). */
public final class ByteSequence {
    private final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        // Cloned so that later writes to the caller's array cannot change what equals and hashCode
        // see.
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteSequence && Arrays.equals(bytes, ((ByteSequence) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
