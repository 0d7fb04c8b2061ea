package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public final class InetAddressParser {
    public static final Pattern HOSTNAME = Pattern.compile("(?=.{1,255}$)[0-9A-Za-z](?:[0-9A-Za-z-]{0,61}[0-9A-Za-z])?(?:\\.[0-9A-Za-z](?:[0-9A-Za-z-]{0,61}[0-9A-Za-z])?)*\\.?");
    public static final Pattern IPV4 = Pattern.compile("(?:(?:25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|1?\\d?\\d)");

    /**
     * Takes numeric addresses only: getByName reads a dotted quad or a text with ':' as a literal
     * and never looks a name up.
     */
    public static InetAddress parse(String text) throws ValueParseException {
        if (IPV4.matcher(text).matches() || text.indexOf(':') >= 0) {
            try {
                return InetAddress.getByName(text);
            } catch (UnknownHostException e) {
            }
        }
        throw new ValueParseException(InetAddress.class, text);
    }
}
