/*
 * A parsed tunnel config: one interface section and its peers, taken from a ConfigBuilder.
 */
package unnamed;

import java.util.List;

public final class TunnelConfig {
    public final TunnelInterface tunnelInterface;
    public final List<TunnelPeer> peers;

    public TunnelConfig(ConfigBuilder builder) {
        tunnelInterface = builder.tunnelInterface;
        peers = builder.peers;
    }
}
