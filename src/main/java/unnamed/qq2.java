package unnamed;

public final class qq2 implements ValueEncoder {
    public static final qq2 INSTANCE;

    static {
        qq2 encoder = new qq2();
        INSTANCE = encoder;
        Statics.describeField(Statics.fieldProperty(FieldTag.class, new FieldTagValue(3, IntegerEncoding.DEFAULT)));
        Statics.describeField(Statics.fieldProperty(FieldTag.class, new FieldTagValue(4, IntegerEncoding.DEFAULT)));
        Statics.describeField(Statics.fieldProperty(FieldTag.class, new FieldTagValue(5, IntegerEncoding.DEFAULT)));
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
