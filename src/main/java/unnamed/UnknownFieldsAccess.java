package unnamed;

/** A schema's access to a lite message's unknown fields. */
public final class UnknownFieldsAccess {
    public static UnknownFieldValues mutableFieldsOf(Object message) {
        LiteMessage m = (LiteMessage) message;
        if (m.unknownFields == UnknownFieldValues.EMPTY) {
            m.unknownFields = new UnknownFieldValues(0, new int[8], new Object[8], true);
        }
        return m.unknownFields;
    }
}
