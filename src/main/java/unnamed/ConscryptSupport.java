package unnamed;

import org.conscrypt.Conscrypt;

/**
 * Whether Conscrypt's native library loads on this machine.
 */
public final class ConscryptSupport {
    public static final boolean supported = Conscrypt.isAvailable();
}
