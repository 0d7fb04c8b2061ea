package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

/**
 * Gives a ConscryptAdapter for the sockets Conscrypt made, when Conscrypt is supported.
 */
public final class ConscryptAdapterFactory {
    public boolean matchesSocket(SSLSocket socket) {
        return ConscryptSupport.supported && Conscrypt.isConscrypt(socket);
    }

    public TlsSocketAdapter create(SSLSocket socket) {
        return new ConscryptAdapter();
    }
}
