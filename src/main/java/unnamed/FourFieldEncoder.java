package unnamed;

public final class FourFieldEncoder implements du0 {
    public static final FourFieldEncoder INSTANCE = new FourFieldEncoder();

    static {
        // Field numbers 1 to 4 are registered, all with the default encoding.
        Class<wz1> cls = wz1.class;
        uz1 encoding = uz1.DEFAULT;
        gr.B(gr.u(cls, new xy1(1, encoding)));
        Class<wz1> cls2 = wz1.class;
        uz1 encoding2 = uz1.DEFAULT;
        gr.B(gr.u(cls2, new xy1(2, encoding2)));
        Class<wz1> cls3 = wz1.class;
        uz1 encoding3 = uz1.DEFAULT;
        gr.B(gr.u(cls3, new xy1(3, encoding3)));
        Class<wz1> cls4 = wz1.class;
        uz1 encoding4 = uz1.DEFAULT;
        gr.B(gr.u(cls4, new xy1(4, encoding4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never returns normally. A null value throws NullPointerException through throw
        // null, and any other value throws ClassCastException.
        if (value == null) {
            eu0 encoderContext = (eu0) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
