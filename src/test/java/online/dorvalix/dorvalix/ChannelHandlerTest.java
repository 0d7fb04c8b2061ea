/*
 * Calls MainActivity's channel handler directly with MethodCall objects and a recording
 * MethodResult, idling the main looper until a reply lands. The tests cover VPN consent with busy,
 * cancel and deny replies for both connect paths, device queries and the fallback for unknown
 * methods, and a latency probe against a local server socket. Each test starts from a freshly
 * set-up activity with the VPN service's static state reset to "disconnected", because that state
 * outlives a single test.
 */
package online.dorvalix.dorvalix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.MethodResult;
import unnamed.ShadowUnderlayNetwork;
import unnamed.MethodCall;

/** Each channel call goes through the handler MainActivity registers, as the engine calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUnderlayNetwork.class)
public class ChannelHandlerTest {
    MainActivity activity;

    static final class Reply implements MethodResult {
        /**
         * The "(none)" sentinel tells "no reply yet" apart from a success whose value is null,
         * which several calls return.
         */
        Object value = "(none)";
        public void success(Object result) { value = result; }
        /**
         * Only the error code is kept, as "error <code>", so assertions compare strings like
         * "error busy" or "error denied".
         */
        public void error(String code, String message, Object details) { value = "error " + code; }
        public void notImplemented() { value = "notImplemented"; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service state is a static field shared across tests, so it is reset before each one.
        DorvaLixVpnService.state = "disconnected";
    }

    Reply call(String method, Map arguments) throws Exception {
        Reply reply = new Reply();
        activity.channelHandler.onMethodCall(new MethodCall(method, arguments), reply);
        // Runs up to 500 rounds of 10 ms of looper time plus 2 ms of real sleep, which gives
        // replies posted from other threads a chance to arrive. If none arrives, the reply still
        // holds "(none)".
        for (int i = 0; i < 500 && "(none)".equals(reply.value); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        return reply;
    }

    @Test
    public void connectWaitsForConsentAndDisconnectCancels() throws Exception {
        Map config = Map.of("outbound", Map.of("protocol", "vless"));
        Reply pending = new Reply();
        // Without consent, connect opens the consent activity with request code 4821 and leaves
        // pending open. A second connect while that one waits is answered busy. disconnect then
        // answers the waiting call with cancelled, clears configJson and starts the service with a
        // STOP action.
        activity.channelHandler.onMethodCall(new MethodCall("connect", config), pending);
        assertEquals(4821, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("error busy", call("connect", config).value);
        assertNull(call("disconnect", null).value);
        assertEquals("error cancelled", pending.value);
        assertNull(activity.configJson);
        assertEquals("STOP", shadowOf(activity).getNextStartedService().getAction());

        activity.channelHandler.onMethodCall(new MethodCall("connect", config), pending);
        // Result code 0 is not RESULT_OK (-1), so the waiting call is answered denied.
        activity.onActivityResult(4821, 0, null);
        assertEquals("error denied", pending.value);

        // A null prepare result means consent is already held, so connect replies at once and
        // starts the service with the config as an extra.
        ShadowVpnService.setPrepareResult(null);
        assertNull(call("connect", config).value);
        Intent start = shadowOf(activity).getNextStartedService();
        assertTrue(start.getStringExtra("config").contains("vless"));
        Map status = (Map) call("status", null).value;
        assertEquals("connecting", status.get("state"));
        // containsKey is used here because error and reason may be present with null values.
        assertTrue(status.containsKey("error") && status.containsKey("reason"));
    }

    @Test
    public void wireguardConnectAsksConsentWithItsOwnRequest() throws Exception {
        Reply pending = new Reply();
        // wireguardConnect asks for consent with its own request code, 4822, and keeps its own
        // busy check.
        activity.channelHandler.onMethodCall(new MethodCall("wireguardConnect", Map.of("configuration", "")), pending);
        assertEquals(4822, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("error busy", call("wireguardConnect", Map.of()).value);
        activity.onActivityResult(4822, 0, null);
        assertEquals("error denied", pending.value);
    }

    @Test
    public void deviceCallsAndUnknownMethods() throws Exception {
        assertNull(call("notify", Map.of()).value);
        // notify posts exactly one notification through the NotificationManager.
        assertEquals(1, shadowOf(activity.getSystemService(android.app.NotificationManager.class)).size());
        Map info = (Map) call("distributionInfo", null).value;
        assertEquals("direct", info.get("channel"));
        assertEquals(1074, info.get("build"));
        assertEquals(Boolean.TRUE, call("purchaseLinksAllowed", null).value);
        assertEquals(Boolean.FALSE, call("isTv", null).value);
        assertNull(call("vpnSettings", null).value);
        assertEquals("android.settings.VPN_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // playUpdateBuild fails here with the error code "error".
        assertEquals("error error", call("playUpdateBuild", null).value);
        assertEquals("notImplemented", call("somethingElse", null).value);
    }

    @Test
    public void measureLatencyConnectsOverThePhysicalNetwork() throws Exception {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // The active network gets internet and validated capabilities, so measureLatency can use
        // it as the physical network.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        // Port 0 lets the OS choose a free port. The open listener accepts the probe's connect,
        // which yields direct true and a milliseconds number.
        try (ServerSocket server = new ServerSocket(0)) {
            Map reply = (Map) call("measureLatency", Map.of("host", "127.0.0.1", "port", server.getLocalPort())).value;
            assertEquals(Boolean.TRUE, reply.get("direct"));
            assertTrue(reply.get("milliseconds") instanceof Number);
        }
        // When nothing listens on port 1, or when the host is missing, the reply is exactly
        // {direct=false}, with no milliseconds entry.
        assertEquals(Map.of("direct", false), call("measureLatency", Map.of("host", "127.0.0.1", "port", 1)).value);
        assertEquals("a missing host", Map.of("direct", false), call("measureLatency", Map.of("port", 80)).value);
    }
}
