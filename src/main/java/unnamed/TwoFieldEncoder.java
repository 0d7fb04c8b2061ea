/*
 * A single-instance ValueEncoder. Its initializer seals two single-entry ProtoTag maps, tags 1 and
 * 2, and keeps neither. encode always throws: NullPointerException for a null value,
 * ClassCastException otherwise.
 */
package unnamed;

public final class TwoFieldEncoder implements ValueEncoder {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    static {
        Class<ProtoTag> cls = ProtoTag.class;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        PropertyMaps.seal(PropertyMaps.single(cls, new ProtoTagValue(1, encoding)));
        Class<ProtoTag> cls2 = ProtoTag.class;
        NumberEncoding encoding2 = NumberEncoding.DEFAULT;
        PropertyMaps.seal(PropertyMaps.single(cls2, new ProtoTagValue(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
