package online.dorvalix.dorvalix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.ParcelFileDescriptor;

import java.io.File;

import libXray.LibXray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.ShadowProtectingVpnService;
import unnamed.ShadowTunBuilder;

/**
 * Exercises the Xray-backed VPN service under shadows that count tun establishes and record
 * protected descriptors. A start builds the Xray config and the tun, STOP, a null intent and
 * revoke tear them down, and probe results drive the failure count, tun rebuilds and the alert.
 * The service's work runs on its static executor, so each test calls drain before asserting.
 * Static fields on the service, on LibXray and on the shadows are shared across tests, which is
 * why setUp resets them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTunBuilder.class, ShadowProtectingVpnService.class})
public class DorvaLixVpnServiceTest {
    static final String CONFIG = "{\"outbound\":{\"protocol\":\"vless\",\"settings\":{}}}";
    ServiceController<DorvaLixVpnService> controller;
    DorvaLixVpnService service;
    Network underlay;

    @Before
    public void setUp() throws Exception {
        // The shadow's counters are static, so they are reset to keep one test's establishes out
        // of the next one's counts.
        ShadowTunBuilder.establishCount = 0;
        ShadowTunBuilder.addresses.clear();
        // The capabilities are set on the context's ConnectivityManager before the service is
        // created, so the service finds an underlay network when it starts.
        ConnectivityManager manager = (ConnectivityManager) Robolectric.setupService(DorvaLixVpnService.class).getSystemService("connectivity");
        underlay = manager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(12).addCapability(16).addCapability(21);
        shadowOf(manager).setNetworkCapabilities(underlay, capabilities);
        controller = Robolectric.buildService(DorvaLixVpnService.class).create();
        service = controller.get();
        // LibXray's static running flag is reset, so stop tests can assert it turns false.
        LibXray.running = false;
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        // destroy queues teardown on the shared executor, and drain waits for it so it cannot
        // overlap the next test.
        drain();
    }

    void drain() throws Exception {
        // Submits an empty task to the service's shared executor and blocks on it. The tests treat
        // its return as meaning the work queued earlier has run.
        DorvaLixVpnService.executor.submit(() -> { }).get();
    }

    Intent start(String config) {
        return new Intent(service, DorvaLixVpnService.class).putExtra("config", config);
    }

    @Test
    public void startBuildsXrayConfigAndTunThenStopTearsDown() throws Exception {
        service.onStartCommand(start(CONFIG), 0, 1);
        // The foreground notification is posted inside onStartCommand itself, before any executor
        // work.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        drain();
        JSONObject xray = new JSONObject(LibXray.xrayJson);
        assertEquals("tun-in", xray.getJSONArray("inbounds").getJSONObject(0).getString("tag"));
        assertEquals(service.socksPort, xray.getJSONArray("inbounds").getJSONObject(1).getInt("port"));
        assertEquals("proxy", xray.getJSONArray("outbounds").getJSONObject(0).getString("tag"));
        // Xray receives the tun descriptor's number through the "xray.tun.fd" env entry.
        assertEquals(String.valueOf(service.tunFd.getFd()), xray.getJSONObject("env").getString("xray.tun.fd"));
        assertEquals("1.1.1.1:53", LibXray.dnsServer);
        assertEquals(underlay, service.getUnderlyingNetwork());
        assertTrue(new File(service.getFilesDir(), "vpn.json").exists());
        // Nothing answers on the probe inbound here, so the first failure rebuilds the tun.
        assertEquals("reconnecting", DorvaLixVpnService.state);
        // Two establishes: one for the start's own tun and one for the rebuild.
        assertEquals(2, ShadowTunBuilder.establishCount);
        assertTrue(ShadowTunBuilder.addresses.contains("172.19.0.1/30"));

        // A STOP action stops Xray, closes the tun, deletes vpn.json and stops the service.
        service.onStartCommand(new Intent("STOP"), 0, 2);
        drain();
        assertEquals("disconnected", DorvaLixVpnService.state);
        assertFalse(LibXray.running);
        assertNull(service.tunFd);
        assertFalse(new File(service.getFilesDir(), "vpn.json").exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void commandWithoutConfigStops() throws Exception {
        service.onStartCommand(start(CONFIG), 0, 1);
        drain();
        // A null intent, with no config, takes the same stop path as STOP.
        service.onStartCommand(null, 0, 2);
        drain();
        assertEquals("disconnected", DorvaLixVpnService.state);
        assertFalse(LibXray.running);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void badConfigTakesTheFailurePath() throws Exception {
        // A config holding only killSwitch has no outbound, so the start fails. It lands in
        // "blocked" with an error message set.
        service.onStartCommand(start("{\"killSwitch\":true}"), 0, 1);
        drain();
        assertEquals("blocked", DorvaLixVpnService.state);
        assertNotNull("the kill switch keeps the tun", service.tunFd);
        assertNotNull(DorvaLixVpnService.errorMessage);
    }

    @Test
    public void revokeAndDestroyReleaseTheDialer() throws Exception {
        service.onStartCommand(start(CONFIG), 0, 1);
        drain();
        // dialerState.service points at the running service until onRevoke clears it. That
        // clearing happens synchronously, while the tun closes later on the executor.
        assertSame(service, DorvaLixVpnService.dialerState.service);
        service.onRevoke();
        assertEquals("disconnected", DorvaLixVpnService.state);
        assertNull(DorvaLixVpnService.dialerState.service);
        drain();
        assertNull(service.tunFd);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        drain();
        // Destroy sets stopping and clears the static instance.
        assertTrue(service.stopping);
        assertNull(DorvaLixVpnService.instance);
    }

    @Test
    public void retryPolicyAndAlert() throws Exception {
        service.onStartCommand(start(CONFIG), 0, 1);
        drain();
        // The start's own probe failed (nothing answers here): the first failure rebuilt the tun in tun-direct mode.
        assertEquals(1, service.failureCount);
        assertTrue(service.tunDirect);
        // Results carrying an older generation than this one are dropped.
        long generation = service.generation.get();
        // failureCount goes from 1 to 2. This failure neither rebuilds the tun nor sets an error.
        service.onConnectResult(generation, false);
        assertEquals("the second failure keeps the tun", 2, ShadowTunBuilder.establishCount);
        assertNull(DorvaLixVpnService.errorMessage);
        // The third failure rebuilds the tun (three establishes), sets errorMessage, keeps
        // lastReason and posts notification id 2.
        service.onConnectResult(generation, false);
        assertEquals("the third failure rebuilds it", 3, ShadowTunBuilder.establishCount);
        assertNotNull(DorvaLixVpnService.errorMessage);
        assertEquals("the rebuild keeps the reason", "vpn_unreachable", DorvaLixVpnService.lastReason);
        assertNotNull(shadowOf(service.getSystemService(NotificationManager.class)).getNotification(2));
        // generation - 1 is stale, so even a success leaves failureCount at 3.
        service.onConnectResult(generation - 1, true);
        assertEquals("a stale generation is ignored", 3, service.failureCount);

        // substring(1) drops CONFIG's opening brace, giving {"killSwitch":true,"outbound":{...}}.
        service.onStartCommand(start("{\"killSwitch\":true," + CONFIG.substring(1)), 0, 2);
        drain();
        assertEquals("blocked", DorvaLixVpnService.state);
        assertFalse("the kill switch never goes tun-direct", service.tunDirect);
        // A success with the current generation resets failureCount to 0 and sets the state to
        // connected.
        service.onConnectResult(service.generation.get(), true);
        assertEquals("connected", DorvaLixVpnService.state);
        assertEquals(0, service.failureCount);
    }

    @Test
    public void networkChangeProbesAndLostUnderlayReportsNoNetwork() throws Exception {
        service.onStartCommand(start(CONFIG), 0, 1);
        drain();
        long probes = service.underlayGeneration.get();
        // onAvailable records the network as preferred and bumps underlayGeneration by exactly
        // one. drain then lets the probe finish, so probing is false again.
        service.networkCallback.onAvailable(underlay);
        assertEquals(underlay, service.preferredNetwork);
        assertEquals("a changed underlay cancels running probes", probes + 1, service.underlayGeneration.get());
        drain();
        assertFalse(service.probing.get());
        // Clearing the underlay's capabilities before onLost leaves no usable network, which is
        // reported as no_network.
        shadowOf(service.getSystemService(ConnectivityManager.class)).setNetworkCapabilities(underlay, null);
        service.networkCallback.onLost(underlay);
        drain();
        assertEquals("no_network", DorvaLixVpnService.lastReason);
    }

    @Test
    public void xraySocketsAreProtectedAndBoundToTheUnderlay() throws Exception {
        service.onStartCommand(start(CONFIG), 0, 1);
        drain();
        File socket = File.createTempFile("socket", null);
        // Real descriptors from a temp file are passed in. Each protectFd call both protects the
        // socket and binds it to the underlay, so two calls give two of each.
        assertTrue(LibXray.dialerController.protectFd(ParcelFileDescriptor.open(socket, ParcelFileDescriptor.MODE_READ_ONLY).getFd()));
        assertTrue(LibXray.dnsController.protectFd(ParcelFileDescriptor.open(socket, ParcelFileDescriptor.MODE_READ_ONLY).getFd()));
        assertEquals(2, ((ShadowNetwork) org.robolectric.shadow.api.Shadow.extract(underlay)).boundSocketCount());
        assertEquals(2, ShadowProtectingVpnService.protectedFds.size());
        service.onRevoke();
        // Once revoke has released the dialer, protectFd returns false.
        assertFalse("a released dialer protects nothing", LibXray.dialerController.protectFd(0));
    }
}
