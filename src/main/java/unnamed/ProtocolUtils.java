package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProtocolUtils {
    /**
     * The ALPN names of protocols (OkHttp Protocol values or their names); HTTP/1.0 has no
     * ALPN name, so it is left out.
     */
    public static List<String> protocolNames(List protocols) {
        List<String> names = new ArrayList<>();
        for (Object protocol : protocols) {
            if (!"http/1.0".equals(protocol.toString())) {
                names.add(protocol.toString());
            }
        }
        return names;
    }
}
