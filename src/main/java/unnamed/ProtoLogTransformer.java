package unnamed;

import kotlin.jvm.functions.Function1;

/** A log event's payload: the event already holds its proto bytes. */
public final class ProtoLogTransformer implements Function1<Object, byte[]> {
    @Override
    public byte[] invoke(Object event) {
        return (byte[]) event;
    }
}
