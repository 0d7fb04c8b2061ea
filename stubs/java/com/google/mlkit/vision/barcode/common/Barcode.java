package com.google.mlkit.vision.barcode.common;

/**
 * Stands in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode: one decoded barcode, its
 * format as ML Kit's FORMAT_* value (-1 when ML Kit has none for it).
 */
public final class Barcode {
    private final String rawValue;
    private final byte[] rawBytes;
    private final int format;

    public Barcode(String rawValue, byte[] rawBytes, int format) {
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return rawValue;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public int getFormat() {
        return format;
    }
}
