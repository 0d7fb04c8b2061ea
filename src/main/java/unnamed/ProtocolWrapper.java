/*
 * Declares only a constructor that passes the source to DelegatingBase.
 */
package unnamed;

public final class ProtocolWrapper extends DelegatingBase {
    public ProtocolWrapper(DelegateSource delegate) {
        super(delegate);
    }
}
