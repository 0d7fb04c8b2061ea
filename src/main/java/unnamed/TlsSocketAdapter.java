package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * A TLS provider's socket features (ALPN, session tickets), as OkHttp's platform uses them.
 */
public interface TlsSocketAdapter {
    boolean matchesSocket(SSLSocket socket);

    String getSelectedProtocol(SSLSocket socket);

    boolean isSupported();

    void configureTlsExtensions(SSLSocket socket, String hostname, List protocols);
}
