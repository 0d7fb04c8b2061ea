/*
 * Per-peer statistics, keyed by public key and kept in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class TunnelStatistics {
    public final LinkedHashMap<TunnelKey, PeerStats> peerStats = new LinkedHashMap<>();
}
