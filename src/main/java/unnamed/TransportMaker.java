package unnamed;

import kotlin.jvm.functions.Function1;

/** Makes a named transport whose events the transformer turns into payload bytes. */
public interface TransportMaker {
    Object getTransport(String name, PayloadEncoding encoding, Function1<Object, byte[]> transformer);
}
