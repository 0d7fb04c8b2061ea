package unnamed;

import kotlin.jvm.functions.Function1;

/** A log event's payload: the event already holds its JSON bytes. */
public final class JsonPayloadTransformer implements Function1<Object, byte[]> {
    public static final JsonPayloadTransformer INSTANCE = new JsonPayloadTransformer();

    @Override
    public byte[] invoke(Object event) {
        return (byte[]) event;
    }
}
