/*
 * Singleton ValueEncoder whose class initialization seals two single-entry ProtoTag property maps,
 * for field numbers 1 and 2 with default number encoding.
 */
package unnamed;

public final class EncoderRegistrarLite
implements ValueEncoder {
    public static final EncoderRegistrarLite INSTANCE = new EncoderRegistrarLite();

    @Override
    public final void encode(Object object, Object object2) {
        if (object == null) {
            EncoderContext context = (EncoderContext) object2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Executed once, when the class is first loaded.
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        PropertyMaps.seal(PropertyMaps.single(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
    }
}
