package unnamed;

/** Checks for the message-set schema's extension access. */
public final class Statics {
    private Statics() {
    }

    /** Only rejects null: no message here has extensions, and each caller throws right after. */
    public static void requireSupported(Object message) {
        message.getClass();
    }
}
