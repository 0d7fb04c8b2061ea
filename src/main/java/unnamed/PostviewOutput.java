package unnamed;

/**
 * The postview output of OutputConfigurations, an opaque value.
 */
public final class PostviewOutput {
}
