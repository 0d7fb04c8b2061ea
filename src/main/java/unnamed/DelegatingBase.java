package unnamed;

/** An object that holds the delegate it passes work to. */
public class DelegatingBase {
    public final DelegateSource delegate;

    public DelegatingBase(DelegateSource delegate) {
        this.delegate = delegate;
    }
}
