/*
 * Splits one config line into a key and a value, or gives empty when the line does not have that
 * form.
 */
package unnamed;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One "Key = value" line of a wg-quick config.
 */
public final class ConfigAttribute {
    /**
     * matches() must cover the whole line, and the value cannot contain '#', so a line that still
     * holds a trailing comment gives empty. "MTU = 1420" gives key MTU and value 1420, and
     * trailing spaces stay in the value.
     */
    public static final Pattern LINE = Pattern.compile("(\\w+)\\s*=\\s*([^\\s#][^#]*)");
    /**
     * Splits comma lists and absorbs the spaces around each comma.
     */
    public static final Pattern LIST_SEPARATOR = Pattern.compile("\\s*,\\s*");
    public final String key;
    public final String value;

    public ConfigAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static Optional<ConfigAttribute> parse(String line) {
        Matcher matcher = LINE.matcher(line);
        return matcher.matches() ? Optional.of(new ConfigAttribute(matcher.group(1), matcher.group(2))) : Optional.empty();
    }
}
