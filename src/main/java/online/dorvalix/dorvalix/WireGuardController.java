/*
 * Runs a WireGuard tunnel as an Android bound and foreground service that is driven by JSON
 * requests. handleRequest dispatches on the request's "method" field. Connect parses a wg-quick
 * style text configuration into a TunnelConfig and raises the tunnel through GoBackend, and
 * disconnect lowers it. Status reports handshake freshness and byte totals, and the binding
 * methods keep a small JSON receipt encrypted with an Android Keystore AES key in private
 * preferences. The tunnel methods all read the backend that onCreate creates, and connect and
 * disconnect each wait up to five seconds for the system's network list to reflect the change.
 */
package online.dorvalix.dorvalix;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.wireguard.android.backend.GoBackend;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import org.json.JSONObject;

import unnamed.AppInitializer;
import unnamed.ConfigAttribute;
import unnamed.ConfigBuilder;
import unnamed.ConfigException;
import unnamed.DestroyTask;
import unnamed.Errors;
import unnamed.InetAddressParser;
import unnamed.InterfaceBuilder;
import unnamed.KeyFormatException;
import unnamed.NetworkAddress;
import unnamed.PeerStats;
import unnamed.RequestHandler;
import unnamed.ServiceTunnel;
import unnamed.TunnelConfig;
import unnamed.TunnelInterface;
import unnamed.TunnelKey;
import unnamed.TunnelKeyPair;
import unnamed.TunnelState;
import unnamed.TunnelStatistics;
import unnamed.ValueParseException;
import unnamed.VpnSelectionCheck;

public final class WireGuardController extends Service {
    public static final int NO_FLAG = 0;
    /**
     * A single worker thread, so the teardown task that onDestroy queues runs here rather than
     * inside the lifecycle callback.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The tunnel this service owns. Ownership is judged by identity against backend.currentTunnel,
     * so this same instance must be passed to every setState and getStatistics call.
     */
    public final ServiceTunnel tunnel = new ServiceTunnel(14, this);
    /**
     * Its handler runs on the main looper, and onBind hands out this messenger's binder to
     * clients.
     */
    public final Messenger messenger = new Messenger(new RequestHandler(this, Looper.getMainLooper(), 1));
    /**
     * Assigned in onCreate and null before then.
     */
    public GoBackend backend;
    /**
     * Wall-clock milliseconds taken just before the tunnel is raised. Status only counts a
     * handshake at or after this moment, so a handshake left from an earlier session cannot make
     * the tunnel look connected.
     */
    public long connectTime;
    public boolean connected;
    /**
     * True only while the backend performs the DOWN transition. It is volatile so the change is
     * visible across threads.
     */
    public volatile boolean disconnecting;

    /**
     * Serves one request synchronously and returns the reply object. Every failure, checked
     * exceptions included, leaves through rethrow unchanged. The status probe, the backend calls
     * and the polling loops all run on the calling thread, so a single call can block for seconds.
     */
    public static final JSONObject handleRequest(WireGuardController controller, JSONObject request) {
        try {
            // getString throws JSONException when the key is absent, and that exception escapes
            // through the outer catch.
            String method = request.getString("method");
            if (method == null) {
                Errors.fail("unsupported");
                return null;
            }
            switch (method) {
                case "wireguardOwnership": {
                    // The result is true only when the backend's current tunnel is this exact
                    // instance.
                    return new JSONObject().put("owned", (controller.backend.currentTunnel == controller.tunnel ? TunnelState.UP : TunnelState.DOWN) == TunnelState.UP);
                }
                case "wireguardStatus": {
                    // A tunnel not owned by this service reports disconnected without any network
                    // inspection.
                    if ((controller.backend.currentTunnel == controller.tunnel ? TunnelState.UP : TunnelState.DOWN) != TunnelState.UP)
                        return new JSONObject().put("state", "disconnected");
                    ConnectivityManager connectivity = controller.getSystemService(ConnectivityManager.class);
                    Network[] networks = connectivity.getAllNetworks();
                    boolean hasUnderlying = false;
                    // The loop stops at the first qualifying network. Without one, the tunnel can
                    // never be reported as ready.
                    for (int i = 0, length = networks.length; i < length; i++) {
                        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(networks[i]);
                        // A non-VPN network with internet access
                        if (capabilities != null && capabilities.hasCapability(15) && capabilities.hasCapability(12)) {
                            hasUnderlying = true;
                            break;
                        }
                    }
                    if (hasUnderlying) {
                        // Connection probe; its outcome is not used
                        try (Socket socket = new Socket()) {
                            // The host and port can be overridden through system properties. The
                            // 1200 ms timeout caps how long status can block at this step.
                            socket.connect(new InetSocketAddress(System.getProperty("dorvalix.statusProbeHost", "1.1.1.1"), Integer.getInteger("dorvalix.statusProbePort", 443)), 1200);
                        } catch (Exception ignored) {
                        }
                    }
                    TunnelStatistics stats = controller.backend.getStatistics(controller.tunnel);
                    TunnelKey[] peers = (TunnelKey[]) stats.peerStats.keySet().toArray(new TunnelKey[0]);
                    Long newest = null;
                    // Keeps the most recent handshake across all peers. A null stats entry counts
                    // as 0.
                    for (TunnelKey peer : peers) {
                        PeerStats peerStats = (PeerStats) stats.peerStats.get(peer);
                        Long handshake = peerStats != null ? peerStats.lastHandshake : 0L;
                        if (newest == null || newest.compareTo(handshake) < 0) {
                            newest = handshake;
                        }
                    }
                    // With no peers, newest stays null and becomes 0, which is earlier than any
                    // connectTime, so ready is false.
                    long latestHandshake = newest != null ? newest : 0L;
                    // Example: connectTime 1,000, latest handshake 5,000 and now 100,000 give an
                    // age of 95,000 ms, which is under 180,000, so the state is connected. At now
                    // 190,000 the age is 185,000 and the state becomes reconnecting.
                    boolean ready = hasUnderlying && latestHandshake >= controller.connectTime && System.currentTimeMillis() - latestHandshake < 180_000L;
                    // Byte totals are summed over all peers, so they cover the whole tunnel rather
                    // than one peer.
                    long received = 0L;
                    for (PeerStats peer : (Collection<PeerStats>) stats.peerStats.values()) received += peer.receivedBytes;
                    long sent = 0L;
                    for (PeerStats peer : (Collection<PeerStats>) stats.peerStats.values()) sent += peer.sentBytes;
                    // The reason is "offline" when no underlying network exists, JSON null when
                    // ready, and "vpn_unreachable" when a network exists but the handshake is
                    // missing or stale.
                    return new JSONObject()
                            .put("state", ready ? "connected" : "reconnecting")
                            .put("reason", !hasUnderlying ? "offline" : ready ? JSONObject.NULL : "vpn_unreachable")
                            .put("rx_bytes", received)
                            .put("tx_bytes", sent);
                }
                case "wireguardBindingStatus": {
                    JSONObject receipt = controller.readReceipt();
                    // Reports false when no receipt is stored.
                    return new JSONObject().put("stopped", receipt != null && receipt.optBoolean("stopped"));
                }
                case "wireguardBinding": {
                    JSONObject receipt = controller.readReceipt();
                    // The stored stopped flag is carried over only when the versions match.
                    // Example: with a stored receipt of version "3" and stopped true, a request
                    // for "3" gains stopped true, while a request for "4" keeps only what it sent.
                    if (Objects.equals(receipt != null ? receipt.optString("version") : null, request.optString("version")))
                        request.put("stopped", receipt.optBoolean("stopped"));
                    // When "clear" is true the receipt is removed. Otherwise the whole request
                    // object, including its method field, becomes the new receipt.
                    controller.writeReceipt(request.optBoolean("clear") ? null : request);
                    return new JSONObject();
                }
                case "wireguardDisconnect": {
                    ConnectivityManager connectivity = controller.getSystemService(ConnectivityManager.class);
                    Network oldNetwork;
                    NetworkCapabilities capabilities;
                    // Remembers the active network only when this service owns the tunnel and that
                    // network has VPN transport. Otherwise oldNetwork is null and there is nothing
                    // to wait for.
                    if ((controller.backend.currentTunnel == controller.tunnel ? TunnelState.UP : TunnelState.DOWN) != TunnelState.UP
                            || (oldNetwork = connectivity.getActiveNetwork()) == null
                            || (capabilities = connectivity.getNetworkCapabilities(oldNetwork)) == null
                            || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                        oldNetwork = null;
                    controller.connected = false;
                    controller.disconnecting = true;
                    // The finally block clears disconnecting even if setState throws.
                    try {
                        controller.backend.setState(null, controller.tunnel, TunnelState.DOWN);
                    } finally {
                        controller.disconnecting = false;
                    }
                    if (oldNetwork != null) {
                        // Polls every 25 ms for up to 5 s until the remembered network disappears
                        // from getAllNetworks.
                        long deadline = SystemClock.elapsedRealtime() + 5_000L;
                        for (Network[] networks = connectivity.getAllNetworks(); ArraysKt.contains(networks, oldNetwork); networks = connectivity.getAllNetworks()) {
                            if (SystemClock.elapsedRealtime() >= deadline) {
                                Errors.fail("Android has not released the old VPN network");
                                return null;
                            }
                            Thread.sleep(25);
                        }
                    }
                    // The notification is removed only after the tunnel is down and any tracked
                    // VPN network has gone.
                    controller.stopForeground(STOP_FOREGROUND_REMOVE);
                    return new JSONObject();
                }
                case "wireguardConnect": {
                    String cfg = request.getString("configuration");
                    byte[] configBytes = cfg.getBytes(Charsets.UTF_8);
                    // The configuration field is required, and its UTF-8 encoding may be at most
                    // 65,536 bytes. A 70,000-byte text is rejected before any parsing.
                    if (configBytes.length > 65_536) {
                        Errors.failRequirement("Failed requirement.");
                        return null;
                    }

                    BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(cfg.getBytes(Charsets.UTF_8))));
                    ConfigBuilder configBuilder = new ConfigBuilder(19);
                    String line;
                    boolean inInterface = false, inPeer = false, hasInterface = false;
                    ArrayList<String> extras = new ArrayList<>();
                    ArrayList<String> peerLines = new ArrayList<>();

                    while ((line = reader.readLine()) != null) {
                        // Everything from the first '#' onward is dropped, so "MTU = 1420 # lan"
                        // becomes "MTU = 1420". A '#' inside a value is cut in the same way.
                        final int commentIndex = line.indexOf('#');
                        if (commentIndex != -1) {
                            line = line.substring(0, commentIndex);
                        }
                        line = line.trim();
                        if (line.isEmpty())
                            continue;
                        // A header first hands the pending peer's lines to the builder. Header
                        // matching ignores case but not inner spaces, since the line was only
                        // trimmed.
                        if (line.startsWith("[")) {
                            if (inPeer) {
                                configBuilder.addPeer(peerLines);
                                peerLines.clear();
                            }
                            if ("[Interface]".equalsIgnoreCase(line)) {
                                inInterface = true;
                                inPeer = false;
                                hasInterface = true;
                            } else if ("[Peer]".equalsIgnoreCase(line)) {
                                inPeer = true;
                                inInterface = false;
                            } else {
                                // Any section other than Interface or Peer rejects the whole
                                // configuration.
                                throw new ConfigException((Throwable) null);
                            }
                        } else if (inInterface) {
                            // Interface lines are only collected here and are parsed after every
                            // peer has been added. Repeated [Interface] sections merge into this
                            // one list.
                            extras.add(line);
                        } else if (inPeer) {
                            peerLines.add(line);
                        } else {
                            // A non-blank line before any header is rejected.
                            throw new ConfigException((Throwable) null);
                        }
                    }
                    // The last peer has no following header, so its lines are flushed here.
                    if (inPeer) {
                        configBuilder.addPeer(peerLines);
                    }
                    if (!hasInterface) {
                        throw new ConfigException((Throwable) null);
                    }
                    InterfaceBuilder tunnelBuilder = new InterfaceBuilder();
                    Set excluded = (LinkedHashSet) tunnelBuilder.excludedApplications;
                    Set included = (LinkedHashSet) tunnelBuilder.includedApplications;
                    for (final String extraLine : extras) {
                        // Each line must parse as a key/value attribute. Keys are lower-cased with
                        // an English locale so that matching does not depend on the device locale.
                        final ConfigAttribute parsedLine = (ConfigAttribute) ConfigAttribute.parse(extraLine).orElseThrow(() -> new ConfigException((Throwable) null));
                        final String value = parsedLine.value;
                        switch (parsedLine.key.toLowerCase(Locale.ENGLISH)) {
                            case "privatekey" -> {
                                try {
                                    // A later PrivateKey line replaces an earlier one.
                                    tunnelBuilder.keyPair = new TunnelKeyPair(TunnelKey.parse(value));
                                } catch (KeyFormatException e) {
                                    throw new ConfigException(e);
                                }
                            }
                            case "address" -> {
                                try {
                                    // The value is split into a list, and the set drops repeated
                                    // addresses while keeping first-seen order.
                                    for (String address : ConfigAttribute.LIST_SEPARATOR.split(value)) {
                                        NetworkAddress network = NetworkAddress.parse(address);
                                        ((LinkedHashSet) tunnelBuilder.addresses).add(network);
                                    }
                                } catch (ValueParseException e) {
                                    throw new ConfigException(e);
                                }
                            }
                            case "listenport" -> {
                                try {
                                    int port = Integer.parseInt(value);
                                    // 0 through 65535 are accepted. 0 becomes an empty Optional,
                                    // so no port is set.
                                    if (port < 0 || port > 65535) {
                                        throw new ConfigException((Throwable) null);
                                    }
                                    tunnelBuilder.listenPort = port == 0 ? Optional.empty() : Optional.of(Integer.valueOf(port));
                                } catch (NumberFormatException e) {
                                    throw new ConfigException(e);
                                }
                            }
                            case "mtu" -> {
                                try {
                                    int mtu = Integer.parseInt(value);
                                    // Negative values are rejected, and 0 leaves the MTU unset.
                                    if (mtu < 0) {
                                        throw new ConfigException((Throwable) null);
                                    }
                                    tunnelBuilder.mtu = mtu == 0 ? Optional.empty() : Optional.of(Integer.valueOf(mtu));
                                } catch (NumberFormatException e) {
                                    throw new ConfigException(e);
                                }
                            }
                            case "dns" -> {
                                try {
                                    for (String server : ConfigAttribute.LIST_SEPARATOR.split(value)) {
                                        try {
                                            InetAddress address = InetAddressParser.parse(server);
                                            ((LinkedHashSet) tunnelBuilder.dnsServers).add(address);
                                        } catch (ValueParseException e) {
                                            // Entries that are host names become search domains
                                            if (e.targetType != InetAddress.class || !InetAddressParser.HOSTNAME.matcher(server).matches()) {
                                                throw e;
                                            }
                                            ((LinkedHashSet) tunnelBuilder.dnsSearchDomains).add(server);
                                        }
                                    }
                                } catch (ValueParseException e) {
                                    throw new ConfigException(e);
                                }
                            }
                            case "includedapplications" -> {
                                // Names are appended to the builder's set. Repeated lines add to
                                // it rather than replace it.
                                String[] names = ConfigAttribute.LIST_SEPARATOR.split(value);
                                ArrayList<String> applications = new ArrayList<>(names.length);
                                for (String name : names) {
                                    Objects.requireNonNull(name);
                                    applications.add(name);
                                }
                                included.addAll(Collections.unmodifiableList(applications));
                            }
                            case "excludedapplications" -> {
                                String[] names = ConfigAttribute.LIST_SEPARATOR.split(value);
                                ArrayList<String> applications = new ArrayList<>(names.length);
                                for (String name : names) {
                                    Objects.requireNonNull(name);
                                    applications.add(name);
                                }
                                excluded.addAll(Collections.unmodifiableList(applications));
                            }
                            // An unknown key rejects the whole configuration.
                            default -> throw new ConfigException((Throwable) null);
                        }
                    }
                    // A private key is mandatory, and included and excluded application lists
                    // cannot both be non-empty.
                    if ((TunnelKeyPair) tunnelBuilder.keyPair == null || !included.isEmpty() && !excluded.isEmpty()) {
                        throw new ConfigException((Throwable) null);
                    } else {
                        configBuilder.tunnelInterface = new TunnelInterface(tunnelBuilder);
                    }

                    final TunnelConfig config = new TunnelConfig(configBuilder);
                    final ConnectivityManager connectivity = controller.getSystemService(ConnectivityManager.class);
                    // Taken before setState, so a handshake that completes during bring-up still
                    // counts for status.
                    controller.connectTime = System.currentTimeMillis();
                    controller.backend.setState(config, controller.tunnel, TunnelState.UP);
                    controller.connected = true;
                    // True when this app's own traffic is routed into the tunnel: its package is
                    // not excluded, and the include list is either empty or names it. Example: an
                    // include list of only another package gives false.
                    final boolean expectVpn = !config.tunnelInterface.excludedApplications.contains(controller.getPackageName())
                            && (config.tunnelInterface.includedApplications.isEmpty() || config.tunnelInterface.includedApplications.contains(controller.getPackageName()));
                    final VpnSelectionCheck selectedVpn = new VpnSelectionCheck(expectVpn, connectivity);
                    final long deadline = SystemClock.elapsedRealtime() + 5_000L;
                    // Polls the check every 25 ms for up to 5 s, so connect returns only after it
                    // reports true.
                    while (!(Boolean) selectedVpn.check()) {
                        if (SystemClock.elapsedRealtime() >= deadline) {
                            Errors.fail("Android has not selected the new VPN network");
                            return null;
                        }
                        Thread.sleep(25);
                    }
                    return new JSONObject();
                }
                default:
                    Errors.fail("unsupported");
                    return null;
            }
        } catch (Throwable thrown) {
            // The original throwable, checked or not, propagates to the caller as-is.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the AES key stored under one fixed Keystore alias and creates it on first use, so
     * readReceipt and writeReceipt share one key.
     */
    public static SecretKey getOrCreateSecretKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore needs load(null) before entries can be queried.
        keyStore.load(null);
        final Key existingKey = keyStore.getKey("dorvalix-wg-release", null);
        // An existing entry is reused. Generating a new key here would make any stored receipt
        // undecryptable.
        if (existingKey instanceof SecretKey) {
            return (SecretKey) existingKey;
        }
        final KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is limited to GCM without padding. By default Keystore keys demand randomized
        // encryption, so callers must let the cipher choose the IV when encrypting.
        keyGenerator.init(new KeyGenParameterSpec.Builder("dorvalix-wg-release", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return keyGenerator.generateKey();
    }

    public final JSONObject readReceipt() {
        try {
            // Returns null when no receipt has been stored.
            final String encoded = getSharedPreferences("wg-release", MODE_PRIVATE).getString("receipt", null);
            if (encoded == null) {
                return null;
            }
            final byte[] value = Base64.decode(encoded, Base64.NO_WRAP);
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV, the rest is the ciphertext
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), new GCMParameterSpec(128, ArraysKt.copyOfRange(value, 0, 12)));
            // A tampered value or a changed key makes GCM authentication fail in doFinal, and that
            // exception is rethrown.
            return new JSONObject(new String(cipher.doFinal(ArraysKt.copyOfRange(value, 12, value.length)), Charsets.UTF_8));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Encrypts and stores the message, or removes the receipt when it is null. commit runs
     * synchronously, so the change is on disk before the method returns.
     */
    public final void writeReceipt(JSONObject message) {
        try {
            final SharedPreferences.Editor preferences = getSharedPreferences("wg-release", MODE_PRIVATE).edit();
            if (message == null) {
                preferences.remove("receipt");
            } else {
                final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // No IV is supplied, so the cipher generates one, and it is read back just below.
                cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey());
                final byte[] vector = cipher.getIV();
                final byte[] ciphertext = cipher.doFinal(message.toString().getBytes(Charsets.UTF_8));
                // The stored layout is IV followed by ciphertext, matching the 12-byte split in
                // readReceipt.
                final byte[] value = Arrays.copyOf(vector, vector.length + ciphertext.length);
                System.arraycopy(ciphertext, 0, value, vector.length, ciphertext.length);
                preferences.putString("receipt", Base64.encodeToString(value, Base64.NO_WRAP));
            }
            // commit returns false when the write did not persist.
            if (!preferences.commit()) {
                Errors.fail("Cannot persist WireGuard release receipt");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must run before any request, since the tunnel methods dereference backend.
        backend = new GoBackend(this);
    }

    @Override
    public final void onDestroy() {
        // The task is queued on the worker thread. shutdown lets already queued tasks finish but
        // accepts no new ones.
        executor.execute(new DestroyTask(this, 0));
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        AppInitializer.ensureNotificationChannel();
        notificationManager.createNotificationChannel(AppInitializer.buildNotificationChannel());
        final PendingIntent mainIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE
        );
        // Called on every start command. The notification is ongoing, and tapping it opens
        // MainActivity through an immutable pending intent.
        startForeground(
                7311,
                AppInitializer.buildNotificationBuilder(this)
                        .setContentTitle("DorvaLix WireGuard")
                        .setContentText("VPN-подключение активно")
                        .setSmallIcon(android.R.drawable.ic_lock_lock)
                        .setContentIntent(mainIntent)
                        .setOngoing(true)
                        .build()
        );
        // The system does not recreate the service by itself after killing it.
        return START_NOT_STICKY;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is unchecked under erasure, so the throwable escapes unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(...)" so the compiler
        // treats the path as ended.
        throw (T) thrown;
    }
}
