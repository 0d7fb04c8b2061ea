/*
 * Gets a FIREBASE_ML_SDK transport from the factory, choosing JSON or proto encoding by index.
 */
package unnamed;

public final class TransportFactoryProvider implements ValueProvider {
    public final int index;
    public final TransportMaker transportFactory;

    public TransportFactoryProvider(TransportMaker factory, int i) {
        this.index = i;
        this.transportFactory = factory;
    }

    @Override
    public final Object get() {
        int i = this.index;
        TransportMaker factory = this.transportFactory;
        // Indexes 0 and 2 select JSON with JsonPayloadTransformer. Index 1 and every other value,
        // such as 3 or -1, select proto with ProtoPayloadTransformer. Every get() asks the factory
        // again, and nothing is cached here.
        switch (i) {
            case 0:
                return factory.getTransport("FIREBASE_ML_SDK", new PayloadEncoding("json"), JsonPayloadTransformer.INSTANCE);
            case 1:
                return factory.getTransport("FIREBASE_ML_SDK", new PayloadEncoding("proto"), ProtoPayloadTransformer.INSTANCE);
            case 2:
                return factory.getTransport("FIREBASE_ML_SDK", new PayloadEncoding("json"), JsonPayloadTransformer.INSTANCE);
            default:
                return factory.getTransport("FIREBASE_ML_SDK", new PayloadEncoding("proto"), ProtoPayloadTransformer.INSTANCE);
        }
    }
}
