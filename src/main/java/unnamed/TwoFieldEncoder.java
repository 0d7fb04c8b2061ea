package unnamed;

public final class TwoFieldEncoder implements du0 {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    static {
        // Field numbers 1 and 2 are registered with the default encoding.
        Class<wz1> cls = wz1.class;
        uz1 encoding = uz1.DEFAULT;
        gr.B(gr.u(cls, new xy1(1, encoding)));
        Class<wz1> cls2 = wz1.class;
        uz1 encoding2 = uz1.DEFAULT;
        gr.B(gr.u(cls2, new xy1(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Throws NullPointerException for a null value and ClassCastException otherwise.
        if (value == null) {
            eu0 encoderContext = (eu0) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
