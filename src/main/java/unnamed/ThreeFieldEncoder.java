/*
 * A single shared value encoder. Its static setup builds sealed property maps that tag proto
 * fields 3, 4 and 5 with default number encoding. Its encode writes nothing and always ends by
 * throwing.
 */
package unnamed;

public final class ThreeFieldEncoder implements ValueEncoder {
    public static final ThreeFieldEncoder INSTANCE;

    static {
        ThreeFieldEncoder encoder = new ThreeFieldEncoder();
        INSTANCE = encoder;
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(5, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            // throw null raises a NullPointerException; any non-null value gets a
            // ClassCastException instead.
            throw null;
        }
        throw new ClassCastException();
    }
}
