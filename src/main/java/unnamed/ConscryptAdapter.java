/*
 * Adapts Conscrypt-provided TLS sockets by reporting the negotiated application protocol and by
 * turning on session tickets and the protocol list before a handshake.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptAdapter implements TlsSocketAdapter {
    public static final ConscryptAdapterFactory FACTORY = new ConscryptAdapterFactory();

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        if (matchesSocket(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }
        return null;
    }

    @Override
    public final boolean isSupported() {
        return ConscryptSupport.supported;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List list) {
        list.getClass();
        if (matchesSocket(socket)) {
            Conscrypt.setUseSessionTickets(socket, true);
            Conscrypt.setApplicationProtocols(socket, (String[]) ProtocolUtils.protocolNames(list).toArray(new String[0]));
        }
    }
}
