/*
 * Parses one peer section's lines into a TunnelPeer and appends it to the peer list. Each
 * attribute line is split by ConfigAttribute and then dispatched on its key, and each key is
 * handed to its own parser. Any malformed line, unknown key or parser failure turns into
 * ConfigException.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a tunnel config: the interface and the peers in file order.
 */
public final class ConfigBuilder {
    /**
     * A bracketed host or a host without colons or brackets, then ':' and digits.
     * "[fd00::1]:51820" puts fd00::1 in group 1, and "host:51820" puts host in group 2.
     */
    public static final Pattern ENDPOINT = Pattern.compile("(?:\\[(.+)]|([^:\\[\\]]+)):(\\d+)");
    public final int kind;
    public final ArrayList<TunnelPeer> peers = new ArrayList<>();
    public TunnelInterface tunnelInterface;

    public ConfigBuilder(int kind) {
        this.kind = kind;
    }

    public final void addPeer(List<String> lines) throws ConfigException {
        TunnelPeer peer = new TunnelPeer();
        try {
            for (String line : lines) {
                // A line that is not in "Key = value" form rejects the whole peer.
                ConfigAttribute attribute = ConfigAttribute.parse(line).orElseThrow(() -> new ConfigException(null));
                String value = attribute.value;
                // Keys are lowercased with the English locale, so "PublicKey" and "publickey"
                // match. A repeated key overwrites single values, but it appends to the allowed
                // IPs.
                switch (attribute.key.toLowerCase(Locale.ENGLISH)) {
                    case "publickey" -> peer.publicKey = TunnelKey.parse(value);
                    case "presharedkey" -> peer.preSharedKey = Optional.of(TunnelKey.parse(value));
                    case "allowedips" -> {
                        for (String network : ConfigAttribute.LIST_SEPARATOR.split(value)) {
                            peer.allowedIps.add(NetworkAddress.parse(network));
                        }
                    }
                    case "endpoint" -> {
                        Matcher matcher = ENDPOINT.matcher(value);
                        if (!matcher.matches()) {
                            throw new ConfigException(null);
                        }
                        // createUnresolved rejects a port above 65535 and never looks the host up.
                        String host = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
                        // A port too long for an int fails earlier, in parseInt.
                        peer.endpoint = Optional.of(InetSocketAddress.createUnresolved(host, Integer.parseInt(matcher.group(3))));
                    }
                    case "persistentkeepalive" -> {
                        // "off" in any letter case means 0. A non-number throws
                        // NumberFormatException, an IllegalArgumentException, which is caught
                        // below.
                        int seconds = "off".equalsIgnoreCase(value) ? 0 : Integer.parseInt(value);
                        if (seconds < 0 || seconds > 65535) {
                            throw new ConfigException(null);
                        }
                        // Zero is stored as no keepalive, so "off" and "0" both leave it empty.
                        peer.persistentKeepalive = seconds == 0 ? Optional.empty() : Optional.of(seconds);
                    }
                    // An unknown key rejects the peer.
                    default -> throw new ConfigException(null);
                }
            }
        } catch (KeyFormatException | ValueParseException | IllegalArgumentException e) {
            // Key, address and number failures are wrapped, and each keeps its cause.
            throw new ConfigException(e);
        }
        // The public key is the only required attribute. It is checked after all lines, so the
        // line order does not matter.
        if (peer.publicKey == null) {
            throw new ConfigException(null);
        }
        // Reached only when every line passed, so a failed section leaves the peer list unchanged.
        peers.add(peer);
    }
}
