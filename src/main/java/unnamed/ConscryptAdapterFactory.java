package unnamed;

/**
 * ConscryptAdapter's factory (ConscryptAdapter.FACTORY).
 */
public final class ConscryptAdapterFactory {
}
