package unnamed;

public final class qq2 implements ValueEncoder {
    public static final qq2 INSTANCE;

    static {
        qq2 encoder = new qq2();
        INSTANCE = encoder;
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(5, NumberEncoding.DEFAULT)));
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
