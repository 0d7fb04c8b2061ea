/*
 * Holds a tunnel's interface settings: addresses, DNS servers and search domains, included and
 * excluded applications, the key pair, and the optional listen port and MTU. Each field refers to
 * the builder's own set or Optional object rather than a copy.
 */
package unnamed;

import java.net.InetAddress;
import java.util.Optional;
import java.util.Set;

/**
 * The [Interface] section of a tunnel config.
 */
public final class TunnelInterface {
    public final Set<NetworkAddress> addresses;
    public final Set<InetAddress> dnsServers;
    public final Set<String> dnsSearchDomains;
    public final Set<String> excludedApplications;
    public final Set<String> includedApplications;
    public final TunnelKeyPair keyPair;
    public final Optional<Integer> listenPort;
    public final Optional<Integer> mtu;

    public TunnelInterface(InterfaceBuilder builder) {
        addresses = builder.addresses;
        dnsServers = builder.dnsServers;
        dnsSearchDomains = builder.dnsSearchDomains;
        excludedApplications = builder.excludedApplications;
        includedApplications = builder.includedApplications;
        keyPair = builder.keyPair;
        listenPort = builder.listenPort;
        mtu = builder.mtu;
    }
}
