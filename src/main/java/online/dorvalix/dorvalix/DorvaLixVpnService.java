/*
 * Runs a VPN service that sets up a tun interface, builds an Xray JSON config around the caller's
 * outbound, starts it through LibXray, then probes reachability and restarts on failure.
 * onStartCommand bumps the generation counter and queues a StartTask or StopTask on the shared
 * single-thread worker. Probe outcomes come back through onConnectResult, which picks a restart
 * strategy from failureCount, connectedOnce, killSwitch and tunDirect. Asynchronous steps compare
 * a generation snapshot with the current value and drop stale work, and the stopping flag blocks
 * new work once a stop, revoke or destroy begins. The static state, errorMessage and lastReason
 * fields publish status to the rest of the app.
 */
package online.dorvalix.dorvalix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import libXray.LibXray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInitializer;
import unnamed.ConnectivityChecker;
import unnamed.ControllerAction;
import unnamed.ControllerAdapter;
import unnamed.DialerState;
import unnamed.DnsSocketProtector;
import unnamed.Errors;
import unnamed.NetworkResolver;
import unnamed.Notifications;
import unnamed.ProbeGuard;
import unnamed.ProbeTask;
import unnamed.ServiceFunction;
import unnamed.ServiceSupplier;
import unnamed.ServiceTask;
import unnamed.StartTask;
import unnamed.StopTask;
import unnamed.TunBuilder;
import unnamed.UnderlayCallback;

public final class DorvaLixVpnService extends VpnService {
    /**
     * Set by a STOP intent, a start command without config, onRevoke and onDestroy, and cleared
     * only when onStartCommand receives a config; notifications, results, starts and socket
     * binding all return early while it is set.
     */
    public volatile boolean stopping;
    /**
     * Closed by onStartCommand, onRevoke, onDestroy and by onNetworkAvailable on an underlay
     * change, so any thread blocked on it is released.
     */
    public volatile Socket socket;
    /**
     * Points at the static single-thread executor, so StartTask, StopTask and ProbeTask from every
     * instance run one at a time in submission order.
     */
    public final ExecutorService worker = DorvaLixVpnService.executor;
    /**
     * Runs ServiceTask(this, 1) every second, starting one second after onCreate; onDestroy shuts
     * it down.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Incremented by each start command, revoke and destroy; work that carries an older value
     * returns without touching state.
     */
    public final AtomicLong generation = new AtomicLong();
    /**
     * While set, onNetworkAvailable queues no further probe, so at most one probe from that path
     * is pending.
     */
    public final AtomicBoolean probing = new AtomicBoolean();
    public final AtomicBoolean notifyPending = new AtomicBoolean();
    public ParcelFileDescriptor tunFd;
    /**
     * Consecutive failed probes; reset on success, on a new config and in stopVpn. Its value
     * drives the restart choice in onConnectResult.
     */
    public int failureCount;
    public volatile long lastProbeTime;
    public boolean connectedOnce;
    /**
     * Ephemeral loopback port picked in startXray; the probe-in SOCKS inbound listens on it and
     * the first reachability check uses it.
     */
    public int socksPort;
    /**
     * Network Xray was bound to at the last start; onNetworkAvailable compares it with the current
     * active network to detect an underlay switch.
     */
    public volatile Network underlyingNetwork;
    public final Network getUnderlyingNetwork() {
        return this.underlyingNetwork;
    }
    /**
     * Hint passed to NetworkResolver.resolve when picking the active network.
     */
    public volatile Network preferredNetwork;
    /**
     * Reposts the foreground notification under id 11, so each call replaces the previous one; on
     * API 26+ the channel is created first.
     */
    public final void updateNotification() {
        if (this.stopping) return;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            AppInitializer.ensureNotificationChannel();
            manager.createNotificationChannel(AppInitializer.buildNotificationChannel());
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? AppInitializer.buildNotificationBuilder(this) : new Notification.Builder(this);
        // Three texts are possible: one for "connected", one shared by "reconnecting" and
        // "blocked", and one for every other state.
        Notification notification = builder.setContentTitle("DorvaLix").setContentText(Intrinsics.areEqual(DorvaLixVpnService.state, "connected") ? "VPN \u043F\u043E\u0434\u043A\u043B\u044E\u0447\u0451\u043D" : Intrinsics.areEqual(DorvaLixVpnService.state, "reconnecting") || Intrinsics.areEqual(DorvaLixVpnService.state, "blocked") ? "\u0412\u043E\u0441\u0441\u0442\u0430\u043D\u0430\u0432\u043B\u0438\u0432\u0430\u0435\u043C VPN" : "\u041F\u0440\u043E\u0432\u0435\u0440\u044F\u0435\u043C \u0441\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u0435").setSmallIcon(android.R.drawable.ic_lock_lock).setOngoing(true).setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE)).build();
        this.startForeground(11, notification);
    }
    // Bits 4 and 8 of the mask replace the two flags with their defaults.
    public static void restartConnection$default(DorvaLixVpnService service, String config, long generation, boolean userInitiated, boolean allowTunPreparation, int mask) {
        if ((mask & 4) != 0) {
            userInitiated = true;
        }
        if ((mask & 8) != 0) {
            allowTunPreparation = false;
        }
        // forceTunPreparation is always false here. Every call in this class passes mask 16, so
        // neither bit is set and the flags passed in are used as given.
        service.startXray(config, generation, userInitiated, allowTunPreparation, false);
    }
    public boolean killSwitch;
    public final AtomicBoolean underlayChanged = new AtomicBoolean();
    public final Lazy connectivityManager$delegate = LazyKt.lazy(new ServiceSupplier(this, 1));
    public final UnderlayCallback networkCallback = new UnderlayCallback(this);
    public boolean xrayStarted;
    public static final DialerState dialerState = new DialerState();
    public static volatile DorvaLixVpnService instance;
    public static volatile String state = "disconnected";
    public static volatile String errorMessage;
    public static volatile String lastReason;
    public boolean xrayRunning;
    public boolean tunDirect;
    public String configJson;
    public static volatile boolean running;
    public final ConcurrentHashMap.KeySetView pendingKeys = ConcurrentHashMap.newKeySet();
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handles a probe result for the given generation. Success resets counters and either leaves
     * direct-tun mode or marks the VPN connected; failure records a reason, counts the attempt and
     * picks a restart.
     */
    public final void onConnectResult(long generation, boolean connected) {
        if (this.stopping || this.generation.get() != generation) return;
        if (connected) {
            this.connectedOnce = true;
            this.failureCount = 0;
            DorvaLixVpnService.lastReason = null;
            // In tunDirect mode all tun traffic bypasses the proxy; once a probe passes, Xray is
            // restarted with allowTunPreparation false so tun traffic goes through the proxy, and
            // userInitiated true makes that restart probe again.
            if (this.tunDirect) {
                if (this.configJson != null) {
                    restartConnection$default(this, configJson, generation, true, false, 16);
                }
            }
            else if (this.xrayStarted) {
                DorvaLixVpnService.state = "connected";
                DorvaLixVpnService.errorMessage = null;
                updateNotification();
            }
            return;
        }
        // With no network or a suspended one a restart cannot help, so only the status is updated
        // and failureCount is left unchanged.
        if (CollectionsKt.listOf(new String[]{"no_network", "network_suspended"}).contains(getNetworkStatus())) {
            setErrorStatus(getNetworkStatus());
            return;
        }
        DorvaLixVpnService.lastReason = getNetworkStatus();
        int attempts = this.failureCount + 1;
        this.failureCount = attempts;
        // Example without kill switch after a first connection: attempt 1 or 2 restarts in
        // tun-direct mode reusing the tun; attempt 3 (and 6, 9, …) re-establishes the tun through
        // forceTunPreparation. Before any success, attempt 1 also forces a new tun. With the kill
        // switch on, attempts 2, 4 and 5 restart nothing and only update status.
        if (!this.xrayStarted) {
            if (this.configJson != null) {
                // If Xray never came up, restart it; tun traffic may go direct only when the kill
                // switch is off.
                restartConnection$default(this, configJson, generation, false, !killSwitch, 16);
            }
        }
        else if (attempts == 1 && !this.connectedOnce || attempts % 3 == 0) {
            if (this.configJson != null) {
                startXray(configJson, generation, false, !this.killSwitch, true);
            }
        }
        else if (!this.killSwitch && !this.tunDirect) {
            if (this.configJson != null) {
                restartConnection$default(this, configJson, generation, false, true, 16);
            }
        }
        // The restart above runs synchronously, and a stop or newer start may have arrived
        // meanwhile, so the check is repeated before state is written.
        if (this.stopping || this.generation.get() != generation) return;
        DorvaLixVpnService.state = this.killSwitch ? "blocked" : "reconnecting";
        // From the third consecutive failure on, a persistent error text is shown.
        if (attempts >= 3)
            DorvaLixVpnService.errorMessage = "VPN \u0432\u0440\u0435\u043C\u0435\u043D\u043D\u043E \u043D\u0435\u0434\u043E\u0441\u0442\u0443\u043F\u0435\u043D. \u0410\u0432\u0442\u043E\u043C\u0430\u0442\u0438\u0447\u0435\u0441\u043A\u0438 \u0432\u043E\u0441\u0441\u0442\u0430\u043D\u0430\u0432\u043B\u0438\u0432\u0430\u0435\u043C \u0432\u044B\u0431\u0440\u0430\u043D\u043D\u044B\u0439 \u0441\u0435\u0440\u0432\u0435\u0440.";
        // Fires only on exactly the third attempt, so a long outage shows this notice once per
        // failure run.
        if (attempts == 3 && Intrinsics.areEqual(DorvaLixVpnService.lastReason, "vpn_unreachable")) {
            Notifications.show(this, "\u0421\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u0435 \u043F\u0440\u0435\u0440\u0432\u0430\u043D\u043E. DorvaLix \u0430\u0432\u0442\u043E\u043C\u0430\u0442\u0438\u0447\u0435\u0441\u043A\u0438 \u0432\u043E\u0441\u0441\u0442\u0430\u043D\u0430\u0432\u043B\u0438\u0432\u0430\u0435\u0442 VPN.");
        }
        updateNotification();
    }
    /**
     * Classifies why a probe may have failed, checking in order: no active network, suspended (API
     * 28+ only), not validated; if the underlay looks healthy the VPN path itself is blamed.
     */
    public final String getNetworkStatus() {
        boolean hasNetwork;
        boolean suspended;
        boolean validated;
        Network activeNetwork = getActiveNetwork();
        NetworkCapabilities capabilities = activeNetwork == null ? null : ((ConnectivityManager) this.connectivityManager$delegate.getValue()).getNetworkCapabilities(activeNetwork);
        hasNetwork = activeNetwork != null;
        suspended = capabilities != null && Build.VERSION.SDK_INT >= 28 && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        validated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (!hasNetwork)
            return "no_network";
        if (suspended)
            return "network_suspended";
        if (!validated)
            return "network_unverified";
        return "vpn_unreachable";
    }
    /**
     * All decisions use this resolved network rather than the system default, which while the VPN
     * is up can be the tun itself.
     */
    public final Network getActiveNetwork() {
        return NetworkResolver.resolve((ConnectivityManager) this.connectivityManager$delegate.getValue(), this.preferredNetwork);
    }
    /**
     * The first check goes through the local SOCKS inbound (the proxy). The second runs only when
     * tun traffic is not sent direct. Both stop early through ProbeGuard once generation or
     * underlayGeneration moves.
     */
    public final boolean probeReachable() {
        long generationSnapshot = this.generation.get();
        long underlaySnapshot = this.underlayGeneration.get();
        ProbeGuard cancelled = new ProbeGuard(this, generationSnapshot, underlaySnapshot);
        // The first check uses socksPort and the second port 0; ProbeGuard receives both
        // generation snapshots so either check can be abandoned.
        if (!new ConnectivityChecker(this.socksPort, new ServiceFunction(this, 1), cancelled).isInternetReachable()) return false;
        return this.tunDirect || new ConnectivityChecker(0, new ServiceFunction(this, 2), cancelled).isInternetReachable();
    }
    public final AtomicLong underlayGeneration = new AtomicLong();
    /**
     * Reacts to a network callback by flagging underlay changes and queueing at most one probe.
     */
    public final void onNetworkAvailable(Network network) {
        // Only a callback for the network currently resolved as active marks the underlay changed;
        // the flag is set before the early returns so it persists.
        if (network != null && network.equals(this.getActiveNetwork())) {
            this.underlayChanged.set(true);
        }
        // The probing flag is taken here with compareAndSet and is not released in this method.
        if (this.stopping || this.worker.isShutdown() || !this.probing.compareAndSet(false, true)) return;
        long generation = this.generation.get();
        // When the underlay differs from the one Xray was bound to, bumping underlayGeneration makes
        // running probes discard their results, and closing the socket unblocks them.
        if (!Intrinsics.areEqual(this.getActiveNetwork(), this.underlyingNetwork) || this.underlayChanged.get()) {
            this.underlayGeneration.incrementAndGet();
            try {
                Socket closing = this.socket;
                if (closing != null) closing.close();
            }
            catch (Exception e) {
            }
        }
        // Probe in mode 0 for the generation captured above, so a start command arriving before it
        // runs makes its result stale.
        this.worker.execute(new ProbeTask(this, generation, 0));
    }
    /**
     * Reports "blocked" only when the kill switch is on and a tun exists, since only then is
     * traffic held back rather than leaking.
     */
    public final void setErrorStatus(String reason) {
        DorvaLixVpnService.lastReason = reason;
        DorvaLixVpnService.errorMessage = null;
        DorvaLixVpnService.state = this.killSwitch && this.tunFd != null ? "blocked" : "reconnecting";
        updateNotification();
    }
    /**
     * Tears down Xray, DNS, the saved vpn.json and the tun, and resets flags; it does not touch
     * stopping or generation, which callers manage. Xray stop errors are swallowed, while a tun
     * close error is rethrown unchecked.
     */
    public final void stopVpn() {
        try {
            try {
                if (this.xrayRunning) {
                    callXray("stopXray", null);
                    LibXray.resetDNS();
                }
            }
            catch (Exception e) {
            }
            this.xrayRunning = false;
            this.xrayStarted = false;
            this.tunDirect = false;
            this.configJson = null;
            this.failureCount = 0;
            // The delete result is ignored; onRevoke and a STOP command delete the same file.
            new File(this.getFilesDir(), "vpn.json").delete();
            ParcelFileDescriptor fd = this.tunFd;
            if (fd != null) fd.close();
            this.tunFd = null;
            DorvaLixVpnService.running = false;
            DorvaLixVpnService.state = "disconnected";
            DorvaLixVpnService.lastReason = null;
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build();
        if (Build.VERSION.SDK_INT >= 31) {
            ((ConnectivityManager) this.connectivityManager$delegate.getValue()).registerBestMatchingNetworkCallback(request, this.networkCallback, new Handler(Looper.getMainLooper()));
        }
        else {
            ((ConnectivityManager) this.connectivityManager$delegate.getValue()).requestNetwork(request, this.networkCallback);
        }
        this.scheduler.scheduleWithFixedDelay(new ServiceTask(this, 1), 1L, 1L, TimeUnit.SECONDS);
    }
    /**
     * Restarts Xray for one generation: parse config, require an underlay, stop any running
     * instance, register the dialer hooks, bind DNS, reuse or rebuild the tun, pick a SOCKS port,
     * build and run the Xray config, then probe or report. Every failure lands in the catch at the
     * end.
     */
    public final void startXray(String configJson, long generation, boolean userInitiated, boolean allowTunPreparation, boolean forceTunPreparation) {
        if (this.stopping) return;
        try {
            JSONObject config = new JSONObject(configJson);
            this.killSwitch = config.optBoolean("killSwitch");
            this.configJson = configJson;
            Network underlay = this.getActiveNetwork();
            if (underlay == null) {
                this.setErrorStatus("no_network");
                return;
            }
            if (this.xrayRunning) {
                try {
                    callXray("stopXray", null);
                }
                catch (Exception e) {
                }
            }
            // xrayRunning is still true from the previous run here, so DNS is reset only when an
            // instance was actually stopped.
            if (this.xrayRunning) LibXray.resetDNS();
            this.xrayStarted = false;
            // allowTunPreparation marks a recovery run, reported as "reconnecting"; a fresh start
            // shows "connecting".
            DorvaLixVpnService.state = allowTunPreparation ? "reconnecting" : "connecting";
            DorvaLixVpnService.errorMessage = null;
            // A retry keeps the reason of the failure that it answers.
            if (userInitiated) DorvaLixVpnService.lastReason = null;
            LibXray.touch();
            // Set before runXray so the failure path below still calls stopXray for a half-started
            // instance.
            this.xrayRunning = true;
            DialerState dialer = DorvaLixVpnService.dialerState;
            ServiceFunction protector = new ServiceFunction(this, 0);
            synchronized (dialer) {
                dialer.service = this;
                dialer.protector = protector;
                // The dialer controller is registered with Xray only once per process.
                if (!dialer.controllerRegistered) {
                    ControllerAction action = new ControllerAction(15);
                    LibXray.registerDialerController(new ControllerAdapter(23, action));
                    dialer.controllerRegistered = true;
                }
            }
            DnsSocketProtector socketListener = new DnsSocketProtector(19, this);
            this.underlyingNetwork = underlay;
            Network current = this.underlyingNetwork;
            // Tells the system which network carries the VPN's traffic; an empty array is used
            // when none is set.
            this.setUnderlyingNetworks(current == null ? new Network[0] : new Network[]{current});
            LibXray.setDNS(socketListener, "1.1.1.1:53");
            ParcelFileDescriptor currentTun = tunFd;
            // The existing tun is kept across restarts unless it is missing or a rebuild is
            // forced, so routing through the tun continues during most reconnects.
            if (currentTun == null || forceTunPreparation)
                this.tunFd = TunBuilder.establish(currentTun, this.killSwitch, new ServiceSupplier(this, 0));
            running = true;
            // Binding port 0 on loopback with backlog 1 lets the OS pick a free port; the socket
            // is closed right away and the port number is handed to Xray.
            ServerSocket temporary = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            int socksPort;
            try {
                socksPort = temporary.getLocalPort();
            }
            catch (Throwable th) {
                CloseableKt.closeFinally(temporary, th);
                throw th;
            }
            temporary.close();
            this.socksPort = socksPort;
            // Xray reads the tun descriptor from the env entry. The caller's outbound is tagged
            // proxy and placed first, making it the default for unmatched traffic. DNS for
            // directDomains uses the https+local server with skipFallback; other names use the
            // plain DoH server.
            JSONObject xr = new JSONObject().put("log", new JSONObject().put("loglevel", "warning").put("access", "none")).put("env", new JSONObject().put("xray.tun.fd", String.valueOf(this.tunFd.getFd()))).put("dns", new JSONObject().put("servers", new JSONArray().put(new JSONObject().put("address", "https+local://1.1.1.1/dns-query").put("domains", directDomains()).put("skipFallback", true)).put("https://1.1.1.1/dns-query"))).put("inbounds", new JSONArray().put(new JSONObject().put("tag", "tun-in").put("protocol", "tun").put("sniffing", new JSONObject().put("enabled", true).put("destOverride", new JSONArray().put("http").put("tls").put("quic")).put("routeOnly", true)).put("port", 0).put("settings", new JSONObject().put("name", "dorvalix").put("mtu", 1500))).put(new JSONObject().put("tag", "probe-in").put("listen", "127.0.0.1").put("port", this.socksPort).put("protocol", "socks").put("sniffing", new JSONObject().put("enabled", true).put("destOverride", new JSONArray().put("http").put("tls")).put("routeOnly", true)).put("settings", new JSONObject().put("udp", true)))).put("outbounds", new JSONArray().put(config.getJSONObject("outbound").put("tag", "proxy")).put(new JSONObject().put("tag", "dorvalix-direct").put("protocol", "freedom")).put(new JSONObject().put("tag", "dns-out").put("protocol", "dns")));
            JSONObject routing = new JSONObject().put("domainStrategy", "AsIs");
            // Xray applies the first matching rule, so order matters: probe traffic always goes
            // through the proxy, which is what makes the SOCKS probe test the tunnel.
            JSONArray rules = new JSONArray().put(new JSONObject().put("type", "field").put("inboundTag", new JSONArray().put("probe-in")).put("outboundTag", "proxy"));
            if (allowTunPreparation) {
                // In tun-direct mode this rule catches all tun traffic before the DNS rule, so
                // even port 53 bypasses the proxy.
                rules.put(new JSONObject().put("type", "field").put("inboundTag", new JSONArray().put("tun-in")).put("outboundTag", "dorvalix-direct"));
            }
            // Tun DNS on port 53 goes to the dns outbound; directDomains on ports 80, 443 and
            // 5228–5230 bypass the proxy, and everything else falls to the default proxy outbound.
            rules.put(new JSONObject().put("type", "field").put("inboundTag", new JSONArray().put("tun-in")).put("port", "53").put("outboundTag", "dns-out")).put(new JSONObject().put("type", "field").put("domain", directDomains()).put("port", "80,443,5228-5230").put("outboundTag", "dorvalix-direct"));
            xr.put("routing", routing.put("rules", rules));
            callXray("runXray", new JSONObject().put("xrayJson", xr.toString()));
            this.xrayStarted = true;
            this.tunDirect = allowTunPreparation;
            // A stop or newer start during runXray leaves Xray running but skips probing and
            // status updates, which belong to the newer generation.
            if (this.stopping || this.generation.get() != generation) return;
            if (userInitiated) {
                this.lastProbeTime = SystemClock.elapsedRealtime();
                long underlaySnapshot = this.underlayGeneration.get();
                // Runs synchronously on the caller's thread; if the underlay changed during the
                // probe, the result is dropped because that change queues its own probe.
                boolean reachable = this.probeReachable();
                if (underlaySnapshot == this.underlayGeneration.get()) {
                    this.onConnectResult(generation, reachable);
                }
            }
            else {
                // A restart that is not user-initiated waits for a later probe, so status stays
                // non-connected.
                DorvaLixVpnService.state = this.killSwitch ? "blocked" : "reconnecting";
                this.updateNotification();
            }
        }
        catch (Throwable startError) {
            if (this.stopping || this.generation.get() != generation) return;
            try {
                if (this.xrayRunning) {
                    callXray("stopXray", null);
                }
            }
            catch (Exception e) {
            }
            // With the kill switch on, the tun stays open so traffic is blocked; otherwise the tun
            // is closed and running cleared, so traffic flows outside the VPN.
            if (!this.killSwitch) {
                try {
                    ParcelFileDescriptor closingTun = tunFd;
                    if (closingTun != null) closingTun.close();
                }
                catch (Exception e) {
                }
                this.tunFd = null;
                DorvaLixVpnService.running = false;
            }
            this.xrayStarted = false;
            Log.w("DorvaLixVPN", "VPN start failed: " + startError.getClass().getSimpleName());
            DorvaLixVpnService.errorMessage = "\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u0432\u043E\u0441\u0441\u0442\u0430\u043D\u043E\u0432\u0438\u0442\u044C VPN. \u041F\u043E\u0432\u0442\u043E\u0440\u044F\u0435\u043C \u043F\u043E\u0434\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u0435 \u043A \u0432\u044B\u0431\u0440\u0430\u043D\u043D\u043E\u043C\u0443 \u0441\u0435\u0440\u0432\u0435\u0440\u0443.";
            DorvaLixVpnService.state = this.killSwitch && this.tunFd != null ? "blocked" : "reconnecting";
            this.updateNotification();
        }
    }
    @Override
    public final void onDestroy() {
        try {
            if (instance == this) instance = null;
            try {
                ((ConnectivityManager) this.connectivityManager$delegate.getValue()).unregisterNetworkCallback(this.networkCallback);
            }
            catch (Exception e) {
            }
            DialerState dialer = DorvaLixVpnService.dialerState;
            synchronized (dialer) {
                if (dialer.service == this) {
                    dialer.protector = null;
                    dialer.service = null;
                }
            }
            this.stopping = true;
            this.generation.incrementAndGet();
            Socket closing = this.socket;
            if (closing != null) closing.close();
            this.scheduler.shutdownNow();
            this.worker.execute(new ServiceTask(this, 2));
            super.onDestroy();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    @Override
    public final void onRevoke() {
        try {
            this.stopping = true;
            DialerState dialer = DorvaLixVpnService.dialerState;
            synchronized (dialer) {
                if (dialer.service == this) {
                    dialer.protector = null;
                    dialer.service = null;
                }
            }
            this.generation.incrementAndGet();
            Socket closing = this.socket;
            if (closing != null) closing.close();
            DorvaLixVpnService.state = "disconnected";
            DorvaLixVpnService.errorMessage = null;
            DorvaLixVpnService.running = false;
            new File(this.getFilesDir(), "vpn.json").delete();
            long generation = this.generation.get();
            this.worker.execute(new ProbeTask(this, generation, 1));
            super.onRevoke();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            long generation = this.generation.incrementAndGet();
            Socket closing = this.socket;
            if (closing != null) closing.close();
            if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), "STOP")) {
                this.stopping = true;
                DorvaLixVpnService.state = "disconnecting";
                new File(this.getFilesDir(), "vpn.json").delete();
                this.worker.execute(new StopTask(this, generation, startId, 0));
            }
            else {
                String configJson = intent == null ? null : intent.getStringExtra("config");
                if (configJson == null) {
                    this.stopping = true;
                    this.worker.execute(new StopTask(this, generation, startId, 1));
                }
                else {
                    this.stopping = false;
                    this.failureCount = 0;
                    this.connectedOnce = false;
                    // Called before queueing so the service goes foreground promptly after
                    // startForegroundService.
                    this.updateNotification();
                    this.worker.execute(new StartTask(this, generation, configJson));
                }
            }
            return START_NOT_STICKY;
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * Shared by the DNS server list and the direct routing rule; "full:" matches one exact host
     * and "domain:" a domain with its subdomains.
     */
    public static JSONArray directDomains() {
        return new JSONArray().put("full:vpn-provider.example").put("domain:yookassa.ru").put("domain:yoomoney.ru").put("full:mtalk.google.com").put("full:alt1-mtalk.google.com").put("full:alt2-mtalk.google.com").put("full:alt3-mtalk.google.com").put("full:alt4-mtalk.google.com").put("full:alt5-mtalk.google.com").put("full:alt6-mtalk.google.com").put("full:alt7-mtalk.google.com").put("full:alt8-mtalk.google.com").put("full:firebaseinstallations.googleapis.com").put("full:fcmregistrations.googleapis.com").put("full:fcm.googleapis.com");
    }
    /**
     * Sends one JSON request to LibXray. A response without success:true goes to Errors.fail
     * with its error text, or a fallback text when it has none.
     */
    public static JSONObject callXray(String method, JSONObject payload) throws JSONException {
        // Every call uses apiVersion 3; a null payload is sent as an empty object.
        JSONObject request = new JSONObject().put("apiVersion", 3).put("method", method).put("payload", payload == null ? new JSONObject() : payload);
        JSONObject response = new JSONObject(LibXray.invoke(request.toString()));
        if (response.optBoolean("success", false)) return response;
        String error = response.optString("error", "\u041E\u0448\u0438\u0431\u043A\u0430 Xray");
        Errors.fail(error);
        return null;
    }
    /**
     * Protects the socket from the VPN and binds it to the active underlay. Returns false when
     * stopping, when protect fails, with no underlay, or on any bind or close error.
     */
    public final boolean bindSocketToNetwork(int fd) {
        Network network;
        ParcelFileDescriptor descriptor;
        try {
            if (this.stopping || !this.protect(fd))
                return false;
            network = this.getActiveNetwork();
            if (network == null)
                throw new IllegalStateException("No underlay");
            // fromFd works on a duplicate, so closing descriptor later leaves the caller's fd
            // open.
            descriptor = ParcelFileDescriptor.fromFd(fd);
        }
        catch (Exception err) {
            return false;
        }
        try {
            network.bindSocket(descriptor.getFileDescriptor());
        }
        catch (Throwable bindError) {
            // Closes the duplicate, then rethrows the bind error; an Exception is turned into
            // false, while an Error escapes.
            try {
                CloseableKt.closeFinally(descriptor, bindError);
                throw bindError;
            }
            catch (Exception err) {
                return false;
            }
        }
        try {
            descriptor.close();
            return true;
        }
        catch (Exception err) {
        }
        return false;
    }
    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable propagates as is.
        throw (T) thrown;
    }
}
