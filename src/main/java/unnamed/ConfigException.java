/*
 * The checked exception that config parsing throws, with one fixed message and an optional cause.
 */
package unnamed;

public final class ConfigException extends Exception {
    public ConfigException(Throwable cause) {
        super("Bad WireGuard configuration", cause);
    }
}
