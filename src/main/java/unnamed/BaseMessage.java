package unnamed;

/** A protobuf message (what a schema's default instance is). */
public interface BaseMessage {
    LiteMessageBuilder newBuilderForType();
}
