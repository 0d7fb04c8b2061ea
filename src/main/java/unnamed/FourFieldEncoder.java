/*
 * A single-instance ValueEncoder. Its class initializer builds and seals four single-entry maps
 * keyed by ProtoTag, with tags 1 to 4 and the default number encoding, and keeps none of them.
 * encode never returns normally: a null value throws a NullPointerException through throw null,
 * and any other value throws ClassCastException.
 */
package unnamed;

public final class FourFieldEncoder implements ValueEncoder {
    public static final FourFieldEncoder INSTANCE = new FourFieldEncoder();

    static {
        Class<ProtoTag> cls = ProtoTag.class;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        PropertyMaps.seal(PropertyMaps.single(cls, new ProtoTagValue(1, encoding)));
        Class<ProtoTag> cls2 = ProtoTag.class;
        NumberEncoding encoding2 = NumberEncoding.DEFAULT;
        PropertyMaps.seal(PropertyMaps.single(cls2, new ProtoTagValue(2, encoding2)));
        Class<ProtoTag> cls3 = ProtoTag.class;
        NumberEncoding encoding3 = NumberEncoding.DEFAULT;
        PropertyMaps.seal(PropertyMaps.single(cls3, new ProtoTagValue(3, encoding3)));
        Class<ProtoTag> cls4 = ProtoTag.class;
        NumberEncoding encoding4 = NumberEncoding.DEFAULT;
        PropertyMaps.seal(PropertyMaps.single(cls4, new ProtoTagValue(4, encoding4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            // The cast runs first, so a context of another type throws ClassCastException before
            // the null case is reached.
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
