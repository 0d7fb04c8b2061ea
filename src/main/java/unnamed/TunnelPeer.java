/*
 * One peer's settings, filled in field by field: a public key, an optional preshared key, endpoint
 * and keepalive, and an insertion-ordered set of allowed IP ranges.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.util.LinkedHashSet;
import java.util.Optional;

/**
 * One [Peer] section of a tunnel config.
 */
public final class TunnelPeer {
    public TunnelKey publicKey;
    public Optional<TunnelKey> preSharedKey = Optional.empty();
    public final LinkedHashSet<NetworkAddress> allowedIps = new LinkedHashSet<>();
    public Optional<InetSocketAddress> endpoint = Optional.empty();
    public Optional<Integer> persistentKeepalive = Optional.empty();
}
