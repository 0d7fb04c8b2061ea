/*
 * Runs the transport and messaging code against Robolectric and a local server. Uploads post
 * gzipped JSON, and the wait time, cookie and redirect are parsed from each reply. Events are
 * stored in a SQLite store, scheduled per backend and priority, and read back during upkeep.
 * Messaging tasks handle new tokens, token deletion and incoming pushes. Work runs synchronously
 * through TaskRunnable or TaskDispatcher, and each test then inspects the store, preferences,
 * shadows or task outcome it touched.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.BroadcastReceiver.PendingResult;
import android.content.pm.PackageInfo;
import android.database.*;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.google.firebase.messaging.*;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.io.*;
import java.net.*;
import java.util.*;
import mockwebserver3.*;
import okio.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

@RunWith(RobolectricTestRunner.class)
public class TransportMessagingBranchesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Encoders are registered per test; an entry type with no registered encoder makes upload
     * answer 400.
     */
    private final JsonEncoderConfig config = new JsonEncoderConfig();

    /**
     * Sends one batch built from logs, with an optional cookie and API key.
     */
    private HttpResponseResult upload(URL url, String cookie, String key, Object... logs) throws IOException {
        return new TaskDispatcher(0, new CctBackend(5000, config))
                .sendRequest(new ValueHolder(null, cookie, url, new LogRequestBatch(asList(logs)), key));
    }

    @Test
    public void uploadPostsGzippedJsonAndReadsEachReply() throws Exception {
        // The encoder writes the batch's entries under the key logRequest; the checked IOException
        // is wrapped because the lambda cannot throw it.
        config.objectEncoders.put(LogRequestBatch.class, (v, c) -> {
            try { ((JsonEncodingContext) c).add("logRequest", ((LogRequestBatch) v).logRequests); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
        // The first reply is gzipped and gives the wait time as a string, which the client still
        // reads as 15.
        Buffer zipped = new Buffer();
        try (BufferedSink sink = Okio.buffer(new GzipSink(zipped))) {
            sink.writeUtf8("{\"a\":1,\"nextRequestWaitMillis\":\"15\"}");
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse.Builder().setHeader("Content-Encoding", "gzip").setHeader("Set-Cookie", "NID=a=b; Path=/").body(zipped).build());
        server.enqueue(new MockResponse.Builder().body("{\"nextRequestWaitMillis\":7}").build());
        // The client returns the Location as redirectUrl with code 302 and does not follow it.
        server.enqueue(new MockResponse.Builder().code(302).setHeader("Location", "http://localhost/next").build());
        server.enqueue(new MockResponse.Builder().code(503).build());
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        URL url = server.url("/log").url();
        try {
            HttpResponseResult ok = upload(url, "c", "k", 1, "x");
            // The Set-Cookie value a=b is taken from the NID cookie.
            assertEquals(asList(200, 15L, "a=b"), asList(ok.code, ok.nextRequestWaitMillis, ok.cookie));
            RecordedRequest sent = server.takeRequest();
            // The cookie goes out as NID=c, and the key goes in X-Goog-Api-Key.
            assertEquals("NID=c k", sent.getHeaders().get("Cookie") + " " + sent.getHeaders().get("X-Goog-Api-Key"));
            // The request body is gzipped, and unzipping it gives the encoded batch.
            assertEquals("{\"logRequest\":[1,\"x\"]}", Okio.buffer(new GzipSource(new Buffer().write(sent.getBody()))).readUtf8());
            HttpResponseResult plain = upload(url, null, null), moved = upload(url, null, null), down = upload(url, null, null);
            // The 503 reply carries a wait time of 0 and no redirect.
            assertEquals(asList(7L, null, 302, new URL("http://localhost/next"), 503, 0L, null), asList(plain.nextRequestWaitMillis,
                    plain.cookie, moved.code, moved.redirectUrl, down.code, down.nextRequestWaitMillis, down.redirectUrl));
            // An entry with no encoder: 400, and nothing reaches the server.
            assertEquals(400, upload(url, null, null, new Object()).code);
            // One request reached the server for each queued reply.
            assertEquals(4, server.getRequestCount());
        } finally {
            server.close();
        }
        // With the server closed, the connection fails and upload reports 500 instead of throwing.
        assertEquals(500, upload(url, null, null).code);
    }

    private static String bundleText(Bundle b) {
        return b.getString("delete") + " " + b.getString("sender") + " " + b.getString("appid");
    }

    private static Bundle bundle(String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) b.putString(pairs[i], pairs[i + 1]);
        return b;
    }

    /**
     * Builds a target from the three values that upkeep later reads back.
     */
    private static TransportTarget target(String backend, PriorityMapping priority, byte[] extras) {
        TransportTarget t = new TransportTarget();
        t.backendName = backend;
        t.priority = priority;
        t.extras = extras;
        return t;
    }

    @Test
    public void eventsAreStoredScheduledAndReadBackFromTheStore() {
        EventStore store = new EventStore(app, "events.db");
        SQLiteDatabase db = store.getDatabase();
        List<TransportTarget> uploads = new ArrayList<>();
        // Runnable::run makes the executor direct, and each scheduled upload is recorded instead
        // of performed.
        TransportComponent work = new TransportComponent(Runnable::run, c -> uploads.add((TransportTarget) c));
        EventScheduler scheduler = new EventScheduler(store, work);
        scheduler.backendRegistry.put("cct", new DefaultEventBackend());
        TransportTarget high = target("cct", PriorityMapping.HIGHEST, new byte[] {1, 2}), low = target("cct", PriorityMapping.DEFAULT, null);
        PendingEvent event = new PendingEvent("t", new byte[] {9}, 1L, 2L, null);
        // The repeated high target is stored and scheduled twice. A target whose backend is not
        // registered is neither stored nor scheduled, giving three uploads and three rows.
        for (TransportTarget t : new TransportTarget[] {high, high, low, target("gone", PriorityMapping.DEFAULT, null)}) {
            new TaskRunnable(scheduler, t, null, event).run();
        }
        assertEquals(asList(high, high, low), uploads);
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "events"));

        // Upkeep: each context with events is scheduled once; one without events is not.
        db.execSQL("INSERT INTO transport_contexts (backend_name, priority) VALUES (?, ?)", new Object[] {"idle", 0});
        uploads.clear();
        // Upkeep rebuilds each stored context as a new target, so backend, priority and extras are
        // compared as text and sorted to remove any dependence on read order.
        store.runCriticalSection(new TaskDispatcher(21, new ValueHolder(null, null, store, work, null)));
        List<String> read = new ArrayList<>();
        for (TransportTarget t : uploads) read.add(t.backendName + t.priority + Arrays.toString(t.extras));
        Collections.sort(read);
        assertEquals(asList("cctDEFAULTnull", "cctHIGHEST[1, 2]"), read);

        // One dropped-event count is stored. After the metrics job it is cleared, and the upload
        // time comes from the replaced wall clock.
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[] {"src", 1, 5});
        store.wallClock = () -> 1234L;
        store.runCriticalSection(new TaskDispatcher(20, new MetricsUploader(store)));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(1234, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        store.close();
    }

    @Test
    public void serviceIntentSetsTheResultEvenWhenHandlingThrows() {
        List<String> tokens = new ArrayList<>();
        FirebaseMessagingService service = new FirebaseMessagingService() {
            @Override public void onNewToken(String token) { tokens.add(token); }
            // Message handling throws, so the run for a message fails, yet its task result must
            // still be marked done.
            @Override public void onMessageReceived(Bundle message) { throw new IllegalStateException(); }
        };
        TaskResultSource done = new TaskResultSource(), failed = new TaskResultSource();
        new TaskRunnable(service, new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t1"), done, 10).run();
        // An intent with no action goes to message handling and throws; the task is still
        // completed, with no failure recorded.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(service, new Intent(), failed, 10).run());
        assertEquals(asList("t1", true, true, null), asList(tokens.get(0), done.task.outcome.done, failed.task.outcome.done, failed.task.outcome.failure));
    }

    /**
     * Runs the delete-token job, asserts that its task completed and returns the failure, or null
     * on success.
     */
    private static Throwable deleteToken(FirebaseMessaging messaging) {
        TaskResultSource result = new TaskResultSource();
        new TaskRunnable(messaging, result, new TokenHolder(), 11).run();
        assertTrue(result.task.outcome.done);
        return result.task.outcome.failure;
    }

    @Test
    public void tokenDeleteGoesToThePushServerAndClearsTheStoredToken() {
        SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        // A stored token entry that a successful delete must remove.
        prefs.edit().putString("|T|42|*", "tok").commit();
        RpcChannel channel = new RpcChannel(new AppHandle("42"));
        DefaultIdProvider ids = new DefaultIdProvider();
        FirebaseMessaging messaging = new FirebaseMessaging(channel.app, app, new MessagingRpc(new ServiceMetadata(app), ids, channel));
        // No push server: the delete fails and the stored token stays.
        assertTrue(deleteToken(messaging).getMessage().contains("MISSING_INSTANCEID_SERVICE"));
        assertTrue(prefs.contains("|T|42|*"));

        List<Bundle> requests = new ArrayList<>();
        // The fake server records each request bundle and answers unregistered=1.
        channel.server = request -> requests.add((Bundle) request) ? bundle("unregistered", "1") : null;
        assertNull(deleteToken(messaging));
        assertFalse(prefs.contains("|T|42|*"));
        // The request carries delete=1 and sender 42, and with no Play services package installed
        // it has no appid.
        assertEquals("1 42 null", bundleText(requests.get(0)));
        // Play services new enough: the installation id goes with the delete.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 261200000;
        shadowOf(app.getPackageManager()).installPackage(gms);
        assertNull(deleteToken(messaging));
        assertEquals("1 42 " + ids.id, bundleText(requests.get(1)));
    }

    private void receive(PushMessage message) {
        // A bare PendingResult; its shadow's future shows whether the receiver finished it.
        PendingResult pending = new PendingResult(0, null, null, 0, false, false, null, 0, 0);
        try {
            new TaskRunnable(message, app, pending, 12).run();
        } finally {
            // Checked in finally, so the result must be finished even when handling throws, as
            // with a null message.
            assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(pending)).getFuture().isDone());
        }
    }

    @Test
    public void messageGoesToLiveDataInForegroundElseToTheBackgroundService() {
        // Cleared first, so a non-null instance afterwards shows that receiving the message
        // created it.
        MessageLiveData.instance = null;
        PushMessage noted = new PushMessage(bundle("google.message_id", "m1", "gcm.n.title", "Hi"));
        receive(noted);
        assertSame(noted, MessageStore.getInstance().messages.get("m1"));
        assertSame(noted, MessageLiveData.instance.value);

        // With no running processes listed, the next message skips the store. It starts the
        // background service with the message as a notification extra.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        receive(new PushMessage(bundle("google.message_id", "m2")));
        assertFalse(MessageStore.getInstance().messages.containsKey("m2"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FlutterFirebaseMessagingBackgroundService.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getByteArrayExtra("notification"));
        assertThrows(NullPointerException.class, () -> receive(null));
    }
}
