/*
 * Protobuf-lite style message carrying a session id and three microsecond times, with a single
 * default instance registered with LiteMessage during class initialization.
 */
package unnamed;

public final class TelemetryMessage
extends LiteMessage
implements LiteMessageView {
    private String sessionId = "";
    private long startMicros;
    private long endMicros;
    private long durationMicros;
    private static final TelemetryMessage DEFAULT_INSTANCE;
    private int bitField0;

    /**
     * Selects by operation minus one. Operation 1 returns the byte 1, operation 3 returns the
     * message info, 4 a new empty message, 5 a builder over the default and 6 the default itself.
     * Any other operation, such as 2, returns null. For example, operation 4 gives index 3 and
     * returns new TelemetryMessage().
     */
    @Override
    public final Object dispatch(int operation, LiteMessage argument) {
        int index = operation - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new LiteMessageBuilder(DEFAULT_INSTANCE);
                }
                return new TelemetryMessage();
            }
            Object[] objectArray = new Object[]{"", "", "", "", ""};
            return new LiteMessageInfo(DEFAULT_INSTANCE, "", objectArray);
        }
        return (byte)1;
    }

    static {
        // The default must exist before registration, because registerDefault receives it and
        // dispatch returns it.
        DEFAULT_INSTANCE = new TelemetryMessage();
        LiteMessage.registerDefault(TelemetryMessage.class, DEFAULT_INSTANCE);
    }
}
