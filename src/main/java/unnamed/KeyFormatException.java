/*
 * Reports key text that could not be parsed, quoting that text.
 */
package unnamed;

public final class KeyFormatException extends Exception {
    public KeyFormatException(String text) {
        super("Bad WireGuard key: " + text);
    }
}
