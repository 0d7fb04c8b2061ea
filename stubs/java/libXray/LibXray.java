// Stand-in for the Xray core's gomobile binding (libXray), which no package registry serves.
// It runs no proxy: it takes the JSON requests the app sends, keeps the Xray config it was
// given and whether an instance runs, and records the DNS and dialer controllers.
package libXray;

import org.json.JSONException;
import org.json.JSONObject;

public final class LibXray {
    public static volatile String xrayJson;
    public static volatile boolean running;
    public static volatile DialerController dialerController;
    public static volatile DialerController dnsController;
    public static volatile String dnsServer;
    public static volatile int touches;

    private LibXray() {
    }

    public static synchronized String invoke(String requestJson) {
        try {
            JSONObject request = new JSONObject(requestJson);
            String method = request.getString("method");
            if (method.equals("runXray")) {
                if (running) return reply(false, "Xray is already running");
                // Parsing checks that the app handed over a JSON document, as the core would.
                new JSONObject(request.getJSONObject("payload").getString("xrayJson"));
                xrayJson = request.getJSONObject("payload").getString("xrayJson");
                running = true;
                return reply(true, null);
            }
            if (method.equals("stopXray")) {
                running = false;
                return reply(true, null);
            }
            return reply(false, "unknown method " + method);
        } catch (JSONException e) {
            return reply(false, e.getMessage());
        }
    }

    private static String reply(boolean success, String error) {
        try {
            JSONObject reply = new JSONObject().put("success", success);
            return (error == null ? reply : reply.put("error", error)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setDNS(DialerController controller, String server) {
        dnsController = controller;
        dnsServer = server;
    }

    public static void resetDNS() {
        dnsController = null;
        dnsServer = null;
    }

    public static void touch() {
        touches++;
    }

    public static void registerDialerController(DialerController controller) {
        dialerController = controller;
    }
}
