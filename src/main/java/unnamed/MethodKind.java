package unnamed;

/** The kinds LiteMessage.dispatch answers (protobuf's method order, counted from 1). */
public final class MethodKind {
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;

    private MethodKind() {
    }
}
