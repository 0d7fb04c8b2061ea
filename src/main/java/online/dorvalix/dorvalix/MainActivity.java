/*
 * Starts DorvaLixVpnService with the held config and answers MethodResult callbacks stored in
 * fields when an activity result arrives. Each callback field is cleared before it is answered, so
 * a repeated result cannot answer twice.
 */
package online.dorvalix.dorvalix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.AppInitializer;
import unnamed.BaseActivity;
import unnamed.WireGuardBridge;
import unnamed.IndexedFactory;
import unnamed.MethodResult;

/**
 * Activity that starts DorvaLixVpnService and settles pending channel callbacks once the system
 * returns a consent result.
 */
public final class MainActivity extends BaseActivity {
    public static final int NONE = 0;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Four fixed threads with a queue of 16; with the default policy, further tasks are rejected
     * with an exception.
     */
    public final ThreadPoolExecutor workerPool = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(16));
    public final Lazy lazyBridge = LazyKt.lazy(new IndexedFactory(9, this));
    public final void startVpnService() {
        // Status is set before the service starts, so readers see "connecting" at once; a null
        // configJson makes the service stop instead.
        DorvaLixVpnService.state = "connecting";
        DorvaLixVpnService.errorMessage = null;
        Intent start = new Intent(this, DorvaLixVpnService.class).putExtra("config", this.configJson);
        if (Build.VERSION.SDK_INT >= 26) {
            AppInitializer.startForegroundServiceCompat(this, start);
        } else {
            startService(start);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                // Permission result arrives through onRequestPermissionsResult, not
                // onActivityResult.
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 4822);
            }
        }
    }
    public String configJson;
    public Map pendingParams;
    public MethodResult pendingResult;
    public MethodResult pendingVpnResult;
    @Override
    public final void onActivityResult(int request, int result, Intent data) {
        // Request code 4822 answers pendingResult through the bridge's "wireguardConnect" handler
        // with the stored params; pendingParams is cleared even when no callback was waiting.
        if (request == 4822) {
            MethodResult callback = this.pendingResult;
            this.pendingResult = null;
            if (callback != null) {
                if (result == RESULT_OK) {
                    WireGuardBridge bridge = (WireGuardBridge) this.lazyBridge.getValue();
                    bridge.handle("wireguardConnect", this.pendingParams, callback);
                }
                else {
                    callback.error("denied", "\u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0441\u043E\u0437\u0434\u0430\u043D\u0438\u0435 VPN", null);
                }
            }
            this.pendingParams = null;
        }
        else {
            super.onActivityResult(request, result, data);
            // Request code 4821 answers pendingVpnResult: consent starts the service before
            // reporting success.
            if (request == 4821) {
                MethodResult callback = this.pendingVpnResult;
                if (callback != null) {
                    // Only RESULT_OK counts as consent; anything else reports "denied".
                    int prepared = result == RESULT_OK ? 1 : 0;
                    if (callback != null) {
                        this.pendingVpnResult = null;
                        if (prepared != 0) {
                            startVpnService();
                            callback.success(null);
                        }
                        else {
                            callback.error("denied", "\u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0441\u043E\u0437\u0434\u0430\u043D\u0438\u0435 VPN \u0434\u043B\u044F \u043F\u043E\u0434\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u044F", null);
                        }
                    }
                }
            }
        }
    }
}
