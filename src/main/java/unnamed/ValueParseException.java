/*
 * Reports text that could not be parsed as a type, for example "Cannot parse Integer: abc".
 */
package unnamed;

public final class ValueParseException extends Exception {
    public final Class targetType;

    public ValueParseException(Class targetType, String text) {
        super("Cannot parse " + targetType.getSimpleName() + ": " + text);
        this.targetType = targetType;
    }
}
