/*
 * Schema for a message-set message whose content lives in its unknown fields. Hashing, equality,
 * merging and sizing work on the message's UnknownFieldValues, and newInstance builds from the
 * default instance.
 */
package unnamed;

public final class MessageSetSchema implements LiteSchema {
    public final UnknownFieldsAccess messageSchema;
    public final ExtensionsAccess messageLiteGetterSetter;
    public final BaseMessage defaultInstance;

    public MessageSetSchema(UnknownFieldsAccess unknownFieldsAccess, ExtensionsAccess extensionsAccess, BaseMessage baseMessage) {
        this.messageSchema = unknownFieldsAccess;
        // Calling getClass throws NullPointerException on a null argument before it is stored.
        extensionsAccess.getClass();
        this.messageLiteGetterSetter = extensionsAccess;
        this.defaultInstance = baseMessage;
    }

    @Override
    public final int hashOf(LiteMessage m) {
        this.messageSchema.getClass();
        // Only unknown fields take part, so messages with equal unknown fields hash alike and,
        // below, compare equal.
        return m.unknownFields.hashCode();
    }

    @Override
    public final void writeTo(Object obj, FieldWriter writer) {
        this.messageLiteGetterSetter.getClass();
        Statics.requireSupported(obj);
        throw null;
    }

    @Override
    public final void mergeFrom(Object target, Object source) {
        SchemaSupport.mergeUnknownFields(this.messageSchema, target, source);
    }

    @Override
    public final void makeImmutable(Object object) {
        this.messageSchema.getClass();
        UnknownFieldValues unknownFields = ((LiteMessage) object).unknownFields;
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        this.messageLiteGetterSetter.getClass();
        Statics.requireSupported(object);
        throw null;
    }

    @Override
    public final int getSerializedSize(LiteMessage m) {
        this.messageSchema.getClass();
        UnknownFieldValues metadata = m.unknownFields;
        // A cached value other than -1 is returned without recomputing; the fresh sum is stored at
        // the end.
        int serializedSize = metadata.cachedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        int size = 0;
        // Each unknown field is sized as a message-set item: group tags, type id and payload bytes.
        for (int i = 0; i < metadata.count; i++) {
            // The tag's low three bits hold the wire type; shifting them off leaves the field
            // number, which serves as the item's type id.
            int fieldNumber = metadata.tags[i] >>> 3;
            ByteSequence value = (ByteSequence) metadata.values[i];
            // Each item sits between a start-group and an end-group tag for field 1, hence the
            // doubling; a field 2 tag precedes the type id varint.
            int groupTagsSize = OutputSizing.tagSize(1) * 2;
            int typeIdTagSize = OutputSizing.tagSize(2);
            int itemSize = OutputSizing.varintSize(fieldNumber) + typeIdTagSize + groupTagsSize;
            // Example: type id 100 with 5 payload bytes gives group tags 2, type-id tag 1, id
            // varint 1, then payload tag 1, length 1 and 5 bytes, 11 in all.
            size += OutputSizing.bytesFieldSize(3, value) + itemSize;
        }
        metadata.cachedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized(Object object) {
        this.messageLiteGetterSetter.getClass();
        Statics.requireSupported(object);
        throw null;
    }

    @Override
    public final boolean fieldsEqual(LiteMessage m, LiteMessage n) {
        this.messageSchema.getClass();
        return m.unknownFields.equals(n.unknownFields);
    }

    @Override
    public final void readFrom(Object target, FieldReader source, ExtensionLookup extensionRegistry) {
        this.messageSchema.getClass();
        UnknownFieldsAccess.mutableFieldsOf(target);
        this.messageLiteGetterSetter.getClass();
        target.getClass();
        throw new ClassCastException();
    }

    @Override
    public final LiteMessage newInstance() {
        // A LiteMessage default yields a fresh instance directly; any other BaseMessage goes
        // through its builder.
        if (this.defaultInstance instanceof LiteMessage) {
            return ((LiteMessage) this.defaultInstance).newMessage();
        }
        return this.defaultInstance.newBuilderForType().create();
    }
}
