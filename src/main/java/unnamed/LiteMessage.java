/*
 * Base for lite messages whose generated subclasses answer dispatch by kind. newMessage and
 * newBuilderForType are fixed dispatches, and one default instance per class can be registered in
 * a shared concurrent map.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Base of the generated lite protobuf messages; the generated code answers dispatch by MethodKind. */
public abstract class LiteMessage implements BaseMessage {
    private static final ConcurrentHashMap<Class<?>, LiteMessage> DEFAULTS = new ConcurrentHashMap<>();
    public UnknownFieldValues unknownFields = UnknownFieldValues.EMPTY;

    public static void registerDefault(Class<?> type, LiteMessage defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    public abstract Object dispatch(int kind, LiteMessage argument);

    /**
     * Kinds that take no argument pass null.
     */
    public final Object dispatch(int kind) {
        return dispatch(kind, null);
    }

    public final LiteMessage newMessage() {
        return (LiteMessage) dispatch(MethodKind.NEW_MUTABLE_INSTANCE);
    }

    public final LiteMessageBuilder newBuilderForType() {
        return (LiteMessageBuilder) dispatch(MethodKind.NEW_BUILDER);
    }
}
