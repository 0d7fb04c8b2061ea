/*
 * Bundles what a messaging call needs; the service counts as available when its metadata reports a
 * version code other than -1.
 */
package unnamed;

/** The messaging RPC: service metadata, id provider and RPC channel. */
public final class MessagingRpc {
    public final ServiceMetadata metadata;
    public final IdProvider idProvider;
    public final RpcChannel rpcChannel;

    public MessagingRpc(ServiceMetadata metadata, IdProvider idProvider, RpcChannel rpcChannel) {
        this.metadata = metadata;
        this.idProvider = idProvider;
        this.rpcChannel = rpcChannel;
    }

    public boolean isServiceAvailable() {
        return metadata.getVersionCode() != -1;
    }
}
