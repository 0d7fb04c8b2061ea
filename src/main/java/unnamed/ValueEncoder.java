package unnamed;

/** Encodes a value into an encoder context (the field encoders' common type). */
public interface ValueEncoder {
    void encode(Object value, Object context);
}
