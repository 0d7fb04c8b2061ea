/*
 * Lite protocol message with two string fields, type and request ID, both empty by default. Its
 * shared default instance is registered with LiteMessage at class load, and dispatch returns it, a
 * new instance, a builder or schema info by code.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage implements LiteMessageView {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String type_ = "";
    private String requestId_ = "";

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, LiteMessage control) {
        // Codes are shifted down by one, so a code of 2 matches no case and returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new LiteMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new LiteMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
