package unnamed;

/** Encoded sizes as protobuf's wire format defines them. */
public final class OutputSizing {
    private OutputSizing() {
    }

    public static int tagSize(int fieldNumber) {
        return varintSize(fieldNumber << 3);
    }

    /** Bytes of value as an unsigned 32-bit varint (7 bits a byte, 1 to 5 bytes). */
    public static int varintSize(int value) {
        return (352 - Integer.numberOfLeadingZeros(value) * 9) >>> 6;
    }

    public static int bytesFieldSize(int fieldNumber, ByteSequence value) {
        return tagSize(fieldNumber) + varintSize(value.size()) + value.size();
    }
}
