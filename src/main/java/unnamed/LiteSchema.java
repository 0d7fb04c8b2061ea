package unnamed;

/** How a lite message is hashed, compared, sized, merged, read and written. */
public interface LiteSchema {
    int hashOf(LiteMessage m);

    void writeTo(Object message, FieldWriter writer);

    void mergeFrom(Object target, Object source);

    void makeImmutable(Object message);

    int getSerializedSize(LiteMessage m);

    boolean isInitialized(Object message);

    boolean fieldsEqual(LiteMessage m, LiteMessage n);

    void readFrom(Object target, FieldReader source, ExtensionLookup extensionRegistry);

    LiteMessage newInstance();
}
