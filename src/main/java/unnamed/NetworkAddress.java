/*
 * Parses and prints an address with a prefix length, checking the prefix against the address
 * family.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * An address with its prefix length, "10.0.0.2/32"; without "/n" the prefix is the whole address.
 */
public final class NetworkAddress {
    public final InetAddress address;
    public final int mask;

    public NetworkAddress(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    public static NetworkAddress parse(String text) throws ValueParseException {
        int slash = text.indexOf('/');
        InetAddress address = InetAddressParser.parse(slash < 0 ? text : text.substring(0, slash));
        int max = address instanceof Inet4Address ? 32 : 128;
        int mask = max;
        if (slash >= 0) {
            try {
                mask = Integer.parseInt(text.substring(slash + 1));
            } catch (NumberFormatException e) {
                // A non-numeric prefix becomes -1 so that the range check below rejects it the
                // same way as "/33" on IPv4.
                mask = -1;
            }
            if (mask < 0 || mask > max) {
                throw new ValueParseException(Integer.class, text);
            }
        }
        return new NetworkAddress(address, mask);
    }

    @Override
    public String toString() {
        return address.getHostAddress() + "/" + mask;
    }
}
