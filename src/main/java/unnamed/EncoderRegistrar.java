/*
 * Singleton ValueEncoder whose class initialization builds and seals four single-entry property
 * maps, each tagging ProtoTag with field numbers 1 through 4 and default number encoding.
 */
package unnamed;

public final class EncoderRegistrar
implements ValueEncoder {
    public static final EncoderRegistrar INSTANCE = new EncoderRegistrar();

    @Override
    public final void encode(Object object, Object object2) {
        if (object == null) {
            EncoderContext context = (EncoderContext) object2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once, when the class is first initialized, before INSTANCE can be used.
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
    }
}
