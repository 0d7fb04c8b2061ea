package unnamed;

/**
 * The postview output of OutputConfigurations; no member of it is called.
 */
public final class m3 {
}
