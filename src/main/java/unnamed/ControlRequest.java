/*
 * Runs one control API call: it checks the requested path and HTTP method from the call arguments,
 * picks a network, sends the request through ApiClient and reports the outcome to the callback on
 * the main thread. Requests use the default network when no VPN session is active or starting, and
 * otherwise the VPN service's underlying network or one resolved from ConnectivityManager. invoke
 * does the network work on whatever thread calls it and returns Unit; every failure, including a
 * rejected argument, is caught, logged and posted as an error rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import online.dorvalix.dorvalix.MainActivity;
import online.dorvalix.dorvalix.DorvaLixVpnService;

public final class ControlRequest implements Function0 {
    /**
     * Arguments read from this call are path, method, body and token.
     */
    public final MethodCall params;
    public final MainActivity activity;
    /**
     * When true, the request always goes out on the VPN's underlying or a resolved network, even
     * with no VPN session.
     */
    public final boolean checkVpnState;
    public final MethodResult callback;

    public ControlRequest(MethodCall call, MainActivity mainActivity, boolean checkVpnState, MethodResult callback) {
        this.params = call;
        this.activity = mainActivity;
        this.checkVpnState = checkVpnState;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        MethodCall params = this.params;
        Context context = this.activity;
        boolean checkVpnState = this.checkVpnState;
        MethodResult callback = this.callback;
        try {
            // A missing path becomes empty and then fails the leading-slash check, so null ends as
            // an error delivered to the callback.
            String path = (String) params.argument("path");
            if (path == null) {
                path = "";
            }
            // Only absolute paths without traversal, backslashes, fragments or queries are accepted.
            if (!StringsKt.startsWith(path, "/", false) || StringsKt.contains(path, "..", false) || StringsKt.contains(path, "\\", false) || StringsKt.contains(path, "#", false) || StringsKt.contains(path, "?", false)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // Defaults to GET and is matched case-sensitively, so "get" is rejected.
            String method = (String) params.argument("method");
            if (method == null) {
                method = "GET";
            }
            if (!CollectionsKt.listOf(new String[]{"GET", "POST", "DELETE"}).contains(method)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Fails with NullPointerException before the cast if the service is unavailable.
            systemService.getClass();
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            List networks;
            if (!checkVpnState && !DorvaLixVpnService.running
                    && !CollectionsKt.listOf(new String[]{"connecting", "connected", "blocked"}).contains(DorvaLixVpnService.state)) {
                // No VPN session: a single null entry lets the request use the default network.
                networks = CollectionsKt.listOf((Network) null);
            } else {
                // Prefers the network the live VPN service reports as underlying, and falls back
                // to NetworkResolver when there is no service or it reports none.
                DorvaLixVpnService service = DorvaLixVpnService.instance;
                Network network = service != null ? service.getUnderlyingNetwork() : null;
                if (network == null) {
                    network = NetworkResolver.resolve(connectivityManager, null);
                }
                networks = network != null ? CollectionsKt.listOf(network) : CollectionsKt.emptyList();
            }
            if (networks.isEmpty()) {
                throw new IllegalStateException("Нет физического подключения к интернету");
            }
            // Each branch above yields at most one entry, so this loop makes at most one attempt.
            Iterator it = networks.iterator();
            Exception lastError = null;
            Map map = null;
            while (it.hasNext()) {
                Network network = (Network) it.next();
                try {
                    map = ApiClient.INSTANCE.request(network, path, method, (String) params.argument("body"), (String) params.argument("token"));
                    break;
                } catch (Exception e) {
                    lastError = e;
                    // Only GET requests are retried on the next network.
                    if (!method.equals("GET")) {
                        throw lastError;
                    }
                }
            }
            if (map == null) {
                throw lastError == null ? new IllegalStateException("Нет сети") : lastError;
            }
            // Both outcomes are posted to the main looper, so the callback runs there and once per
            // invoke.
            new Handler(Looper.getMainLooper()).post(new ResultDelivery(callback, map, 1));
        } catch (Exception e2) {
            StringBuilder sb2 = new StringBuilder("Control transport failure: ");
            sb2.append(e2.getClass().getSimpleName());
            // Only the exception's class name is logged, never its message.
            Log.w("DorvaLixControl", sb2.toString());
            new Handler(Looper.getMainLooper()).post(new ErrorDelivery(callback, e2));
        }
        return Unit.INSTANCE;
    }
}
