/*
 * Singleton ValueEncoder whose class initialization builds and seals three single-entry property
 * maps, each holding a ProtoTag value for field numbers 1, 2 and 3 with default number encoding.
 */
package unnamed;

public final class EncoderRegistrarExtended implements ValueEncoder {

    public static final EncoderRegistrarExtended INSTANCE = new EncoderRegistrarExtended();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once, during class initialization.
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
    }
}
