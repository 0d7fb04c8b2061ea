package unnamed;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

/**
 * One name, several roles: a channel call as the Flutter engine hands it to the handler
 * (method, arguments), and with selector 19 the DNS that ApiClient hands OkHttp, and the
 * camera permission callback (complete) that answers the scanner's permission request.
 */
public final class WgPrivateKey implements Dns {
    public String method;
    public Object arguments;
    public Dns resolver;
    public MethodResult result;

    public WgPrivateKey(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    // Names go over the network through the resolver, whose own client already opens its
    // sockets on that network.
    public WgPrivateKey(Network network, int kind, Dns resolver) {
        this.resolver = resolver;
    }

    public WgPrivateKey(MethodResult result) {
        this.result = result;
    }

    // errorCode is null when the permission was granted; a denial answers false, not an error.
    public void complete(Object errorCode) {
        result.success(errorCode == null);
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map) arguments).get(key);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return resolver.lookup(hostname);
    }
}
