package unnamed;

/** The current messaging token. */
public final class TokenHolder {
    public volatile Object token;
}
