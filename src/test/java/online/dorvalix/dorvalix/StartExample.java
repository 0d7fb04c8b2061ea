package online.dorvalix.dorvalix;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.AndroidKeyStoreProvider;
import unnamed.MethodResult;
import unnamed.ShadowProtectingVpnService;
import unnamed.ShadowTunBuilder;
import unnamed.ShadowUnderlayNetwork;
import unnamed.WgPrivateKey;

/**
 * The app's start under Robolectric, its host: registers the host stand-ins, starts MainActivity
 * and hands one channel call (-Dmethod, -Darguments as JSON) to the channel handler it registered,
 * as the Flutter engine would, then prints the reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTunBuilder.class, ShadowProtectingVpnService.class, ShadowUnderlayNetwork.class})
public class StartExample {
    @Test
    public void start() throws Exception {
        AndroidKeyStoreProvider.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WireGuardController controller = Robolectric.buildService(WireGuardController.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, WireGuardController.class), controller.onBind(null));
        // The host's network is the physical one, validated, with internet.
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(12).addCapability(16).addCapability(21);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // The VPN consent is the user's part: given.
        ShadowVpnService.setPrepareResult(null);
        String method = System.getProperty("method", "wireguardStatus");
        JSONObject arguments = new JSONObject(System.getProperty("arguments", "{}"));
        Object[] reply = new Object[1];
        activity.channelHandler.onMethodCall(new WgPrivateKey(method, toMap(arguments)), new MethodResult() {
            public void success(Object result) { reply[0] = "success: " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error: " + code + ": " + message; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        for (int i = 0; i < 3000 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        System.out.println(method + " -> " + reply[0]);
        // Android runs the services the call started; the VPN service's state shows what it did.
        for (Intent started; (started = shadowOf(activity).getNextStartedService()) != null; ) {
            if (!started.getComponent().getClassName().equals(DorvaLixVpnService.class.getName())) continue;
            Robolectric.buildService(DorvaLixVpnService.class, started).create().startCommand(0, 1);
            DorvaLixVpnService.executor.submit(() -> { }).get();
            System.out.println("DorvaLixVpnService: " + DorvaLixVpnService.state + " " + DorvaLixVpnService.lastReason);
        }
    }

    static java.util.Map<String, Object> toMap(JSONObject json) throws Exception {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }
}
