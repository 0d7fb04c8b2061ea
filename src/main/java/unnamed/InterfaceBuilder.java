/*
 * Collects the values of one interface section as they are read. The linked sets drop repeated
 * entries but keep first-seen order, and an absent port or MTU stays an empty Optional.
 */
package unnamed;

import java.net.InetAddress;
import java.util.LinkedHashSet;
import java.util.Optional;

/**
 * The [Interface] section while it is read.
 */
public final class InterfaceBuilder {
    public final LinkedHashSet<NetworkAddress> addresses = new LinkedHashSet<>();
    public final LinkedHashSet<InetAddress> dnsServers = new LinkedHashSet<>();
    public final LinkedHashSet<String> dnsSearchDomains = new LinkedHashSet<>();
    public final LinkedHashSet<String> excludedApplications = new LinkedHashSet<>();
    public final LinkedHashSet<String> includedApplications = new LinkedHashSet<>();
    public TunnelKeyPair keyPair;
    public Optional<Integer> listenPort = Optional.empty();
    public Optional<Integer> mtu = Optional.empty();
}
