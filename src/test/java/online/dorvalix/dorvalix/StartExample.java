/*
 * Runs as one JUnit test that replays channel calls against real app classes. Each call waits for
 * its reply while followTunnel keeps Android's active network in step with the WireGuard backend's
 * tunnel. Once the reply has been printed, the service starts the call made are delivered one by
 * one to a single VPN service controller, which is destroyed when the service stops itself and
 * rebuilt on the next start. The fields hold the host state that carries over between calls.
 */
package online.dorvalix.dorvalix;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.AndroidKeyStoreProvider;
import unnamed.MethodResult;
import unnamed.ShadowProtectingVpnService;
import unnamed.ShadowTunBuilder;
import unnamed.ShadowUnderlayNetwork;
import unnamed.MethodCall;

/**
 * The app's start under Robolectric, its host: registers the host stand-ins, starts MainActivity
 * and hands channel calls to the channel handler it registered, as the Flutter engine would,
 * printing each reply. -Dcalls holds one call per line ("method {JSON arguments}"); -Dmethod and
 * -Darguments give a single call. Between calls it plays Android's part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTunBuilder.class, ShadowProtectingVpnService.class, ShadowUnderlayNetwork.class})
public class StartExample {
    MainActivity activity;
    WireGuardController controller;
    ConnectivityManager manager;
    ShadowConnectivityManager connectivity;
    NetworkInfo physical;
    Network vpn;
    ServiceController<DorvaLixVpnService> xray;
    int startId;

    @Test
    public void start() throws Exception {
        AndroidKeyStoreProvider.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        controller = Robolectric.buildService(WireGuardController.class).create().get();
        // bindService for WireGuardController's component returns this controller's binder, so the
        // activity's bridge talks to the in-process service.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, WireGuardController.class), controller.onBind(null));
        // The host's network is the physical one: internet, not a VPN, validated, not suspended.
        manager = activity.getSystemService(ConnectivityManager.class);
        connectivity = shadowOf(manager);
        physical = manager.getActiveNetworkInfo();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(12).addCapability(15).addCapability(16).addCapability(21);
        connectivity.setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // The VPN consent is the user's part: given.
        ShadowVpnService.setPrepareResult(null);
        // With no properties set, the default builds the single line "wireguardStatus {}" from
        // -Dmethod and -Darguments.
        String calls = System.getProperty("calls",
                System.getProperty("method", "wireguardStatus") + " " + System.getProperty("arguments", "{}"));
        for (String line : calls.split("\n")) {
            // split(" ", 2) keeps the JSON arguments whole even when they contain spaces. Blank
            // lines are skipped.
            if (!line.isBlank()) call(line.trim().split(" ", 2));
        }
    }

    void call(String[] call) throws Exception {
        // A one-element array lets the anonymous MethodResult store the reply for the wait loop.
        Object[] reply = new Object[1];
        // A call with no argument text gets "{}". Only top-level keys are converted to a map.
        activity.channelHandler.onMethodCall(new MethodCall(call[0], toMap(new JSONObject(call.length > 1 ? call[1] : "{}"))), new MethodResult() {
            public void success(Object result) { reply[0] = "success: " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error: " + code + ": " + message; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        // Up to 3000 rounds of 10 ms looper time. If nothing answers, "null" is printed.
        for (int i = 0; i < 3000 && reply[0] == null; i++) {
            followTunnel();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        System.out.println(call[0] + " -> " + reply[0]);
        // Android delivers the starts the call made, each to the one running VPN service.
        for (Intent started; (started = shadowOf(activity).getNextStartedService()) != null; ) {
            // Starts aimed at any other component are skipped.
            if (!started.getComponent().getClassName().equals(DorvaLixVpnService.class.getName())) continue;
            // The service is built once from the first start intent and reused. Each start gets
            // the next startId, and the executor is waited on before the service is checked for
            // having stopped itself.
            if (xray == null) xray = Robolectric.buildService(DorvaLixVpnService.class, started).create();
            xray.withIntent(started).startCommand(0, ++startId);
            DorvaLixVpnService.executor.submit(() -> { }).get();
            // A stopped service is destroyed and forgotten, so the next start builds a fresh one.
            if (shadowOf(xray.get()).isStoppedBySelf()) {
                xray.destroy();
                xray = null;
            }
            System.out.println("DorvaLixVpnService: " + DorvaLixVpnService.state + " " + DorvaLixVpnService.lastReason);
        }
    }

    /** While WireGuard's tunnel is the backend's current one, a VPN network is Android's default. */
    void followTunnel() {
        // The tunnel is up only while the backend's current tunnel is this controller's tunnel
        // object, compared by reference.
        boolean up = controller.backend.currentTunnel == controller.tunnel;
        if (up && vpn == null) {
            // A connected VPN-type NetworkInfo becomes active, and its Network is given the VPN
            // transport.
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
            vpn = manager.getActiveNetwork();
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
            connectivity.setNetworkCapabilities(vpn, capabilities);
        } else if (!up && vpn != null) {
            // The saved physical info is restored and the VPN network removed, as Android does
            // when the VPN goes.
            connectivity.setActiveNetworkInfo(physical);
            connectivity.removeNetwork(vpn);
            vpn = null;
        }
    }

    // Only the top level is converted; nested objects and arrays stay as JSONObject or JSONArray
    // values.
    static java.util.Map<String, Object> toMap(JSONObject json) throws Exception {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }
}
