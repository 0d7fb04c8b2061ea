package unnamed;

/**
 * The TLS platform's companion; its ALPN names are ProtocolUtils.protocolNames.
 */
public final class PlatformCompanion {
    public static final PlatformCompanion INSTANCE = new PlatformCompanion();
}
