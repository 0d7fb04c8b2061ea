package unnamed;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The DNS that ApiClient hands OkHttp for its requests over the physical network.
 */
public final class NetworkDns implements Dns {
    public Dns resolver;

    // Names go over the network through the resolver, whose own client already opens its
    // sockets on that network.
    public NetworkDns(Network network, int kind, Dns resolver) {
        this.resolver = resolver;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return resolver.lookup(hostname);
    }
}
