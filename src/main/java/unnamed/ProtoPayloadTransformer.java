package unnamed;

import kotlin.jvm.functions.Function1;

/** A log event's payload: the event already holds its proto bytes. */
public final class ProtoPayloadTransformer implements Function1<Object, byte[]> {
    public static final ProtoPayloadTransformer INSTANCE = new ProtoPayloadTransformer();

    @Override
    public byte[] invoke(Object event) {
        return (byte[]) event;
    }
}
