package unnamed;

/** A protobuf field's tag number and integer encoding. */
public final class ProtoTagValue {
    public final int tag;
    public final NumberEncoding encoding;

    public ProtoTagValue(int tag, NumberEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
