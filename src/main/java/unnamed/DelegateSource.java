package unnamed;

/** The delegate a DelegatingBase holds. */
public interface DelegateSource {
}
