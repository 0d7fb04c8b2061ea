/*
 * Tests WireGuardController both through the activity's WireGuardBridge and through its static
 * handleRequest. Covered are a consented connect and the parsed tunnel config it produces, status
 * from peer handshakes and a probe socket, and a disconnect that waits for the VPN network to go.
 * Also covered are binding receipts, consent results for both request codes, parser rejections and
 * the service lifecycle. Each test binds the bridge to a freshly created controller and marks
 * Android's default network as the VPN and the others as internet underlays.
 */
package online.dorvalix.dorvalix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.net.*;
import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class WireGuardControllerTest {
    // RFC 7748's test keys: Alice's private key gives ALICE_PUBLIC.
    static final String ALICE_PRIVATE = "dwdtCnMYpX08FsFyUbJmRd9ML4frwJkqsXf7pR25LCo=";
    static final String ALICE_PUBLIC = "hSDwCYkwp1R0i33ctD73Wg2/Og0mOBr066SpjqqbTmo=";
    static final String BOB_PUBLIC = "3p7bfXt9wbTTW2HC7OQ1Nz+DQ8hbeGdNrfx+FG+IK08=";
    /**
     * The config exercises an inline comment, comma lists, ListenPort 0, a lower-case [peer]
     * section and a bracketed IPv6 endpoint. The expectations below show ListenPort 0 coming out
     * empty and fd00::2 getting /128.
     */
    static final String CONFIG = "[Interface]\nPrivateKey = " + ALICE_PRIVATE + "\nAddress = 10.8.0.2/32, fd00::2\n"
            + "DNS = 10.8.0.1, corp.example # resolver\nExcludedApplications = com.a, com.b\nListenPort = 0\nMTU = 1420\n"
            + "[Peer]\nPublicKey = " + BOB_PUBLIC + "\nPresharedKey = " + ALICE_PUBLIC + "\nAllowedIPs = 0.0.0.0/0, ::/0\n"
            + "Endpoint = vpn.example:51820\nPersistentKeepalive = 25\n[peer]\nPublicKey = " + ALICE_PUBLIC + "\nEndpoint = [fd00::1]:51820\n";

    MainActivity activity;
    WireGuardController controller;
    ServiceController<WireGuardController> service;
    ShadowConnectivityManager connectivity;
    Network vpn;

    static final class Reply implements MethodResult {
        Object value;
        /**
         * done is tracked apart from value because a success may carry null.
         */
        boolean done;
        public void success(Object result) { value = result; done = true; }
        /**
         * Errors are folded into a success as "code: message", so await returns text such as
         * "denied: ...".
         */
        public void error(String code, String message, Object details) { success(code + ": " + message); }
        public void notImplemented() { }
    }

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        service = Robolectric.buildService(WireGuardController.class).create();
        controller = service.get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, WireGuardController.class), controller.onBind(null));
        // The host's part: Android's default network is the VPN, another network is the underlay.
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        connectivity = shadowOf(manager);
        vpn = manager.getActiveNetwork();
        // The default network gets the VPN transport. Every other network gets internet and
        // not-VPN capabilities.
        for (Network network : manager.getAllNetworks()) connectivity.setNetworkCapabilities(network, capabilities(network.equals(vpn)));
    }

    static NetworkCapabilities capabilities(boolean vpn) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (vpn) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        else shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        return capabilities;
    }

    Object await(Reply reply) throws Exception {
        // Up to 2000 rounds of 10 ms looper time, then the test fails if no reply came.
        for (int i = 0; i < 2000 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        assertTrue(reply.done);
        return reply.value;
    }

    Object call(String method, Map arguments) throws Exception {
        Reply reply = new Reply();
        ((WireGuardBridge) activity.lazyBridge.getValue()).handle(method, arguments, reply);
        return await(reply);
    }

    @Test
    public void consentedConnectBringsTunnelUpAndStatusDisconnectFollow() throws Exception {
        Reply reply = new Reply();
        // This sets up what a waiting wireguardConnect leaves behind. Result -1 (RESULT_OK) for
        // 4822 then connects with the pending configuration.
        activity.pendingResult = reply;
        activity.pendingParams = Map.of("configuration", CONFIG);
        activity.onActivityResult(4822, -1, null);
        // The connect answers with an empty map and clears pendingResult.
        assertEquals(Map.of(), await(reply));
        assertNull(activity.pendingResult);
        assertSame(controller.tunnel, controller.backend.currentTunnel);
        TunnelConfig config = controller.backend.configs.get(controller.tunnel);
        TunnelInterface face = config.tunnelInterface;
        assertEquals(ALICE_PUBLIC + " [10.8.0.2/32, fd00:0:0:0:0:0:0:2/128] [/10.8.0.1] [corp.example] [com.a, com.b] Optional.empty Optional[1420]",
                face.keyPair.publicKey + " " + face.addresses + " " + face.dnsServers + " " + face.dnsSearchDomains + " " + face.excludedApplications + " " + face.listenPort + " " + face.mtu);
        TunnelPeer first = config.peers.get(0), second = config.peers.get(1);
        assertEquals(BOB_PUBLIC + " " + ALICE_PUBLIC + " [0.0.0.0/0, 0:0:0:0:0:0:0:0/0] 25",
                first.publicKey + " " + first.preSharedKey.get() + " " + first.allowedIps + " " + first.persistentKeepalive.get());
        assertEquals(InetSocketAddress.createUnresolved("vpn.example", 51820), first.endpoint.get());
        assertEquals(InetSocketAddress.createUnresolved("fd00::1", 51820), second.endpoint.get());
        assertEquals(Map.of("owned", true), call("wireguardOwnership", null));

        // Status: the probe connect goes to this machine; the newest handshake decides.
        ServerSocket probe = new ServerSocket(0);
        // The status probe is pointed through system properties at a local listener, so the probe
        // connect succeeds.
        System.setProperty("dorvalix.statusProbeHost", "127.0.0.1");
        System.setProperty("dorvalix.statusProbePort", String.valueOf(probe.getLocalPort()));
        Map<TunnelKey, PeerStats> stats = controller.backend.getStatistics(controller.tunnel).peerStats;
        // The newest handshake decides the status, and the byte counts are summed over peers: rx
        // 100 + 5 = 105, tx 40 + 2 = 42.
        stats.put(first.publicKey, new PeerStats(100, 40, controller.connectTime - 1));
        stats.put(second.publicKey, new PeerStats(5, 2, System.currentTimeMillis()));
        assertEquals("{\"state\":\"connected\",\"reason\":null,\"rx_bytes\":105,\"tx_bytes\":42}",
                WireGuardController.handleRequest(controller, new JSONObject().put("method", "wireguardStatus")).toString());
        // A newest handshake 180 s old reads as reconnecting vpn_unreachable while an underlay
        // exists. Once every network is a VPN, it reads as offline.
        stats.put(second.publicKey, new PeerStats(5, 2, System.currentTimeMillis() - 180_000));
        assertEquals("reconnecting vpn_unreachable", statusOf(call("wireguardStatus", null)));
        for (Network network : activity.getSystemService(ConnectivityManager.class).getAllNetworks()) connectivity.setNetworkCapabilities(network, capabilities(true));
        assertEquals("reconnecting offline", statusOf(call("wireguardStatus", null)));
        probe.close();

        // Disconnect waits until Android drops the old VPN network.
        new Handler(Looper.getMainLooper()).postDelayed(() -> connectivity.removeNetwork(vpn), 200);
        assertEquals(Map.of(), call("wireguardDisconnect", null));
        assertNull(controller.backend.currentTunnel);
        assertTrue(shadowOf(controller).isForegroundStopped());
        assertEquals(Map.of("state", "disconnected"), call("wireguardStatus", null));
        assertEquals(Map.of("owned", false), call("wireguardOwnership", null));
    }

    @Test
    public void bindingReceiptConsentResultsParserErrorsAndServiceLifecycle() throws Exception {
        // A stopped binding for version 1 leaves no version in the receipt. A later version 1
        // binding reports stopped true, and version 2 reports false. clear removes the receipt.
        call("wireguardBinding", Map.of("version", "1", "stopped", true));
        assertFalse(activity.getSharedPreferences("wg-release", 0).getString("receipt", "").contains("version"));
        call("wireguardBinding", Map.of("version", "1"));
        assertEquals(Map.of("stopped", true), call("wireguardBindingStatus", null));
        call("wireguardBinding", Map.of("version", "2"));
        assertEquals(Map.of("stopped", false), call("wireguardBindingStatus", null));
        call("wireguardBinding", Map.of("clear", true));
        assertNull(controller.readReceipt());

        Reply refused = new Reply(), vpnRefused = new Reply(), granted = new Reply();
        activity.pendingResult = refused;
        // Result 0 answers both pending consents, 4822 for WireGuard and 4821 for the VPN service,
        // with denied, and no tunnel comes up.
        activity.onActivityResult(4822, 0, null);
        activity.pendingVpnResult = vpnRefused;
        activity.onActivityResult(4821, 0, null);
        assertTrue(refused.value.toString().startsWith("denied: ") && vpnRefused.value.toString().startsWith("denied: "));
        assertNull(controller.backend.currentTunnel);
        activity.pendingVpnResult = granted;
        shadowOf(activity).clearStartedServices();
        // Granting 4821 answers null, clears pendingVpnResult, sets connecting and starts the VPN
        // service.
        activity.onActivityResult(4821, -1, null);
        assertTrue(granted.done && granted.value == null && activity.pendingVpnResult == null);
        assertEquals("connecting", DorvaLixVpnService.state);
        assertEquals(DorvaLixVpnService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        String key = "[Interface]\nPrivateKey = " + ALICE_PRIVATE + "\n";
        // Each bad config raises ConfigException: unknown section, unknown key, port 65536,
        // interface without a private key, both app lists, and a peer without a public key.
        for (String bad : new String[]{"[Tunnel]\n", key + "Color = red\n", key + "ListenPort = 65536\n", "[Interface]\nAddress = 10.0.0.2\n",
                key + "IncludedApplications = a\nExcludedApplications = b\n", key + "[Peer]\nEndpoint = vpn.example:1\n"}) {
            assertThrows(bad, ConfigException.class, () -> connect(bad));
        }
        // The limit counts UTF-8 bytes: 32 769 two-byte characters are over it.
        assertThrows(IllegalArgumentException.class, () -> connect(key + "#" + "\u0439".repeat(32769)));

        service.startCommand(0, 1);
        // The started controller runs in the foreground under notification id 7311.
        assertEquals(7311, shadowOf(controller).getLastForegroundNotificationId());
        // A tunnel marked up before destroy is brought down, and the controller's executor
        // terminates within 5 s.
        controller.backend.setState(null, controller.tunnel, TunnelState.UP);
        service.destroy();
        assertTrue(controller.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertNull(controller.backend.currentTunnel);
    }

    void connect(String configuration) throws Exception {
        WireGuardController.handleRequest(controller, new JSONObject().put("method", "wireguardConnect").put("configuration", configuration));
    }

    static String statusOf(Object reply) {
        // Joins state and reason, e.g. "reconnecting offline".
        return ((Map) reply).get("state") + " " + ((Map) reply).get("reason");
    }
}
