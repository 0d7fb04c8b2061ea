package online.dorvalix.dorvalix;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AndroidKeyStoreProvider;
import unnamed.ChannelBridge;
import unnamed.MethodResult;
import unnamed.ShadowProtectingVpnService;
import unnamed.ShadowTunBuilder;

/**
 * The app's start under Robolectric, its host: registers the host stand-ins, starts MainActivity
 * and hands one channel call (-Dmethod, -Darguments as JSON) to the WireGuard bridge, then prints
 * the reply. The Flutter engine's part is played here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTunBuilder.class, ShadowProtectingVpnService.class})
public class StartExample {
    @Test
    public void start() throws Exception {
        AndroidKeyStoreProvider.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WireGuardController controller = Robolectric.buildService(WireGuardController.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, WireGuardController.class), controller.onBind(null));
        String method = System.getProperty("method", "wireguardStatus");
        JSONObject arguments = new JSONObject(System.getProperty("arguments", "{}"));
        Object[] reply = new Object[1];
        ((ChannelBridge) activity.bridge$delegate.getValue()).invoke(method, arguments.length() == 0 ? null : toMap(arguments), new MethodResult() {
            public void success(Object result) { reply[0] = "success: " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error: " + code + ": " + message; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        for (int i = 0; i < 3000 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        System.out.println(method + " -> " + reply[0]);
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
