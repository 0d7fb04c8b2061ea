/*
 * Holds a raw key, parsed from and printed as single-line Base64; equality and hashing go by the
 * byte contents.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

/**
 * A 32-byte WireGuard key, written in Base64.
 */
public final class TunnelKey {
    public final byte[] bytes;

    public TunnelKey(byte[] bytes) {
        this.bytes = bytes;
    }

    public static TunnelKey parse(String text) throws KeyFormatException {
        byte[] bytes;
        try {
            // Malformed Base64 throws IllegalArgumentException, which is rethrown as
            // KeyFormatException carrying the input text.
            bytes = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new KeyFormatException(text);
        }
        // Well-formed Base64 of the wrong length is also rejected; only 32 bytes pass, which is 44
        // characters with one padding sign.
        if (bytes.length != 32) {
            throw new KeyFormatException(text);
        }
        return new TunnelKey(bytes);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TunnelKey && Arrays.equals(bytes, ((TunnelKey) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
