/*
 * Drives the activity's method channel handler with real calls after building MainActivity,
 * resetting the static VPN state before each test. call sends one method and pumps the main looper
 * until the reply arrives, returning the success value, "code: message" for an error, or
 * "notImplemented". WireGuard tests bind a real controller service through Robolectric and shape
 * the network capabilities the code under test reads. Several tests set system properties that
 * point probe, DNS-over-HTTPS and control API addresses at local sockets; the billing and key
 * event tests build their TaskDispatcher jobs directly.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.net.*;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.Charsets;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import okio.Buffer;
import okio.ByteString;
import online.dorvalix.dorvalix.DorvaLixVpnService;
import online.dorvalix.dorvalix.MainActivity;
import online.dorvalix.dorvalix.WireGuardController;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

/** The channel methods and TaskDispatcher branches ChannelHandlerTest leaves out, through their callers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBranchesTest {
    MainActivity activity;

    /**
     * value starts as "(none)" so call can tell that no reply has come yet.
     */
    static final class Reply implements MethodResult {
        Object value = "(none)";
        public void success(Object result) { value = result; }
        public void error(String code, String message, Object details) { value = code + ": " + message; }
        public void notImplemented() { value = "notImplemented"; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DorvaLixVpnService.state = "disconnected";
    }

    Object call(String method, Map arguments) throws Exception {
        Reply reply = new Reply();
        // Some methods reply from background work, so the reply may not be set when onMethodCall
        // returns.
        activity.channelHandler.onMethodCall(new MethodCall(method, arguments), reply);
        // 500 x 10 ms stays below purchaseLinksAllowed's 10 s timeout.
        for (int i = 0; i < 500 && "(none)".equals(reply.value); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        return reply.value;
    }

    WireGuardController bindWireGuard() {
        // Installed before the service is created.
        AndroidKeyStoreProvider.install();
        WireGuardController controller = Robolectric.buildService(WireGuardController.class).create().get();
        // Makes the activity's bindService to WireGuardController receive this instance's binder.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, WireGuardController.class), controller.onBind(null));
        return controller;
    }

    @Test
    public void wireguardMethodsGoToTheBridge() throws Exception {
        WireGuardController controller = bindWireGuard();
        // The active network becomes a VPN, and every other network gets internet and not-VPN
        // capabilities.
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        Network vpn = manager.getActiveNetwork();
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            if (network.equals(vpn)) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
            else shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
            shadowOf(manager).setNetworkCapabilities(network, caps);
        }

        // A null prepare result means VPN consent is already granted, so connect needs no
        // permission activity.
        ShadowVpnService.setPrepareResult(null);
        String config = "[Interface]\nPrivateKey = dwfdEzIKpN08UxAdMmUyMz8GB5lxoQdroFr5aF10XLh=\nAddress = 10.8.0.2/32\n"
                + "[Peer]\nPublicKey = 3p7bfXt9wbTTW2HC7OQ1Nz+DQ8hbeGdNrfx+FG+IK08=\nAllowedIPs = 0.0.0.0/0\nEndpoint = vpn.example:51820\n";
        // Connect replies with an empty map and makes the new tunnel the backend's current one.
        assertEquals(Map.of(), call("wireguardConnect", Map.of("configuration", config)));
        assertSame(controller.tunnel, controller.backend.currentTunnel);
        // The probe points at a free local port held by this socket, and with it status reports
        // reconnecting for reason vpn_unreachable.
        try (ServerSocket probe = new ServerSocket(0)) {
            System.setProperty("dorvalix.statusProbeHost", "127.0.0.1");
            System.setProperty("dorvalix.statusProbePort", String.valueOf(probe.getLocalPort()));
            Map status = (Map) call("wireguardStatus", null);
            assertEquals("reconnecting vpn_unreachable", status.get("state") + " " + status.get("reason"));
        }
        // A second binding for the same version without stopped leaves the stored status at
        // stopped true.
        call("wireguardBinding", Map.of("version", "1", "stopped", true));
        call("wireguardBinding", Map.of("version", "1"));
        assertEquals(Map.of("stopped", true), call("wireguardBindingStatus", null));
        // The VPN network is removed 200 ms into the disconnect call's looper pumping.
        new Handler(Looper.getMainLooper()).postDelayed(() -> shadowOf(manager).removeNetwork(vpn), 200);
        assertEquals(Map.of(), call("wireguardDisconnect", null));
        assertNull(controller.backend.currentTunnel);
        assertEquals(Map.of("state", "disconnected"), call("wireguardStatus", null));
    }

    @Test
    public void controlRequestChecksOwnershipThenAsksTheControlApi() throws Exception {
        WireGuardController controller = bindWireGuard();
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new mockwebserver3.Dispatcher() {
                public MockResponse dispatch(mockwebserver3.RecordedRequest r) {
                    // Requests other than DNS get back their method and path as the body, so each
                    // test can see what was sent.
                    if (!r.getUrl().encodedPath().equals("/dns-query")) {
                        return new MockResponse.Builder().code(200).body(r.getMethod() + " " + r.getUrl().encodedPath()).build();
                    }
                    // Answers A queries with 127.0.0.1 and other types with no records.
                    byte[] q = ByteString.decodeBase64(r.getUrl().queryParameter("dns")).toByteArray();
                    // A DNS question ends with a two-byte type and a two-byte class, so this byte
                    // is the type's low byte, and 1 means an A query.
                    boolean a = q[q.length - 3] == 1;
                    // Keeps the query id, sets the response flags, one question, one answer only
                    // for A, no other records, then copies the question back.
                    Buffer b = new Buffer().write(q, 0, 2).writeShort(0x8180).writeShort(1).writeShort(a ? 1 : 0).writeInt(0)
                            .write(q, 12, q.length - 12);
                    // The A answer points back to the name at offset 12, type A, class IN, a
                    // 60-second TTL and the 4-byte address 127.0.0.1.
                    if (a) b.writeShort(0xc00c).writeShort(1).writeShort(1).writeInt(60).writeShort(4).write(new byte[]{127, 0, 0, 1});
                    return new MockResponse.Builder().setHeader("Content-Type", "application/dns-message").body(b).build();
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty("dorvalix.dnsOverHttps", "http://127.0.0.1:" + server.getPort() + "/dns-query");
            System.setProperty("dorvalix.controlApi", "http://service.example:" + server.getPort() + "/api/client/v1");
            // The path is appended to the base path and the method is passed through, as the
            // echoed body shows.
            assertEquals(Map.of("status", 200, "body", "DELETE /api/client/v1/me"),
                    call("controlRequest", Map.of("path", "/me", "method", "DELETE")));
            // A path carrying a query fails a requirement check and comes back as error code
            // "control".
            assertEquals("control: Failed requirement.", call("controlRequest", Map.of("path", "/a?b")));
        }
    }

    @Test
    public void purchaseLinksFromTheStoreAskBilling() throws Exception {
        // Marks the app as installed and initiated by the store's installer package.
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), "com.android.vending", "com.android.vending");
        assertEquals(Boolean.FALSE, call("purchaseLinksAllowed", null));
        assertEquals("play", ((Map) call("distributionInfo", null)).get("channel"));
    }

    @Test
    public void alternativeBillingReportAndKeyEventReplies() throws Exception {
        List<String> sent = new ArrayList<>();
        // Records each message's channel and UTF-8 text, and replies with an encoded list holding
        // null.
        io.flutter.plugin.common.BinaryMessenger messenger = (channel, message, reply) -> {
            message.rewind();
            byte[] bytes = new byte[message.remaining()];
            message.get(bytes);
            sent.add(channel + " " + new String(bytes, Charsets.UTF_8));
            reply.reply(ByteBuffer.wrap("[null]".getBytes(Charsets.UTF_8)));
        };
        // Job 28 parses the user choice JSON and sends it over the callback API.
        new TaskDispatcher(28, new PurchaseCallbackApi(messenger)).reportAlternativeBilling(new UserChoiceData(
                "{\"externalTransactionToken\":\"tok\",\"products\":[{\"id\":\"p1\",\"type\":\"subs\",\"offerToken\":\"o\"},"
                        + "{\"id\":\"p2\",\"type\":\"other\"}]}"));
        // The subs product maps to 1 with its offer token; the other type maps to 0 with a null
        // token.
        assertEquals(List.of("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"
                + " [[null,\"tok\",[[\"p1\",\"o\",1],[\"p2\",null,0]]]]"), sent);

        boolean[] handled = new boolean[3];
        int[] n = {0};
        // A true "handled" gives true; a missing field or a null object gives false.
        TaskDispatcher reply = new TaskDispatcher(0, new TaskDispatcher(0, (KeyEventCallback) h -> handled[n[0]++] = h));
        reply.onKeyEventReply(new JSONObject("{\"handled\":true}"));
        reply.onKeyEventReply(new JSONObject("{}"));
        reply.onKeyEventReply(null);
        assertArrayEquals(new boolean[]{true, false, false}, handled);
    }
}
