/*
 * Drives ControlRequest end to end against one local MockWebServer that plays both the control API
 * and a DNS-over-HTTPS resolver, so the fixed host service.example resolves to the loopback
 * address. Each call builds a MethodCall from key/value pairs and runs the request. It then idles
 * the main looper before reading the reply, because the answer is delivered there and not inline.
 * The tests cover token and JSON body headers, redirects that are returned rather than followed,
 * refused paths and methods, and an oversized answer. They also cover the VPN-up case, where
 * sockets are bound to the physical network, and the case with no network at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;
import okio.Buffer;
import okio.ByteString;
import online.dorvalix.dorvalix.DorvaLixVpnService;
import online.dorvalix.dorvalix.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ControlRequestTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    /**
     * Counts only requests to API paths; DNS queries return before the increment.
     */
    private int apiCalls;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                if (r.getUrl().encodedPath().equals("/dns-query")) return dnsAnswer(r);
                apiCalls++;
                String path = r.getUrl().encodedPath();
                // One byte over 512 KiB, which is enough to trip the client's limit on answer
                // size.
                if (path.endsWith("/big")) return new MockResponse.Builder().body("x".repeat(512 * 1024 + 1)).build();
                if (path.endsWith("/moved")) return new MockResponse.Builder().code(302).setHeader("Location", "/x").build();
                // Echoes the method, host, Authorization, Content-Type and body, so each assertion
                // sees exactly what the client sent; a missing header prints as null.
                return new MockResponse.Builder().code(201).body(r.getMethod() + " " + r.getUrl().host() + " "
                        + r.getHeaders().get("Authorization") + " " + r.getHeaders().get("Content-Type") + " "
                        + (r.getBody() == null ? "" : r.getBody().utf8())).build();
            }
        });
        // Port 0 picks a free port, which is then written into both system properties.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The fixed servers point at this machine; service.example resolves through the local DNS-over-HTTPS.
        System.setProperty("dorvalix.dnsOverHttps", "http://127.0.0.1:" + server.getPort() + "/dns-query");
        System.setProperty("dorvalix.controlApi", "http://service.example:" + server.getPort() + "/api/client/v1");
        // get() without create() only constructs the activity, which serves as the context and
        // host for requests.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // The VPN state is a static field, so it is reset before and after each test to keep the
        // tests independent.
        DorvaLixVpnService.state = "disconnected";
    }

    @After
    public void tearDown() {
        server.close();
        DorvaLixVpnService.state = "disconnected";
    }

    // Answers A queries with 127.0.0.1 and other types with no records.
    private static MockResponse dnsAnswer(RecordedRequest r) {
        // The query arrives base64url-encoded in the dns parameter of a GET request.
        byte[] q = ByteString.decodeBase64(r.getUrl().queryParameter("dns")).toByteArray();
        // The question ends with a two-byte type and a two-byte class, so q[length - 3] is the low
        // byte of the type; 1 marks an A query.
        boolean a = q[q.length - 3] == 1;
        // Copies the query id, sets one question and one or zero answers, then echoes the question
        // section that follows the 12-byte header.
        Buffer b = new Buffer().write(q, 0, 2).writeShort(0x8180).writeShort(1).writeShort(a ? 1 : 0).writeInt(0)
                .write(q, 12, q.length - 12);
        // The single answer record has a 60-second TTL and the four-byte address 127.0.0.1.
        if (a) b.writeShort(0xc00c).writeShort(1).writeShort(1).writeInt(60).writeShort(4).write(new byte[]{127, 0, 0, 1});
        return new MockResponse.Builder().setHeader("Content-Type", "application/dns-message").body(b).build();
    }

    private Object call(Object... args) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value; an odd count would throw on args[i + 1].
        for (int i = 0; i < args.length; i += 2) map.put((String) args[i], args[i + 1]);
        Object[] reply = new Object[1];
        new ControlRequest(new MethodCall("controlRequest", map), activity, false, new MethodResult() {
            public void success(Object result) { reply[0] = result; }
            public void error(String code, String message, Object details) { reply[0] = code + ": " + message; }
            public void notImplemented() { }
        }).invoke();
        // No reply may arrive synchronously, because the result is posted to the main looper and
        // only idling it delivers the success or error.
        assertEquals(null, reply[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    private static Map<String, Object> answer(int status, String body) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("body", body);
        return map;
    }

    @Test
    public void requestsGoToTheControlApiWithTheVpnDownAndUp() {
        // A GET with a token sends a Bearer header and no content type; the trailing space is
        // where the empty body goes.
        assertEquals(answer(201, "GET service.example Bearer t1 null "), call("path", "/me", "token", "t1"));
        assertEquals(answer(201, "POST service.example null application/json; charset=utf-8 {\"a\":1}"),
                call("path", "/p", "method", "POST", "body", "{\"a\":1}"));
        // A POST without a body sends no Content-Type and an empty body.
        assertEquals(answer(201, "POST service.example null null "), call("path", "/p", "method", "POST"));
        // A 302 is handed back as is, with an empty body, instead of being followed to /x.
        assertEquals(answer(302, ""), call("path", "/moved"));

        // VPN up: the request goes over the physical network's sockets.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marks the active network as validated Wi-Fi with internet, so it qualifies as the
        // physical network to bind to while the VPN is up.
        shadowOf(cm).setNetworkCapabilities(network, caps);
        DorvaLixVpnService.state = "connected";
        assertEquals(answer(201, "DELETE service.example Bearer t2 null "), call("path", "/s", "method", "DELETE", "token", "t2"));
        assertTrue(shadowOf(network).boundSocketCount() > 0);
        // Five API requests: four with the VPN down and one with it up; DNS lookups are not
        // counted.
        assertEquals(5, apiCalls);
    }

    @Test
    public void refusedRequestsBigAnswersAndNoNetworkFail() {
        // Dot segments, a path without a leading slash and the PUT method are all refused before
        // any network use, so the server records no request.
        assertEquals("control: Failed requirement.", call("path", "/a/../b"));
        assertEquals("control: Failed requirement.", call("path", "me"));
        assertEquals("control: Failed requirement.", call("path", "/me", "method", "PUT"));
        assertEquals(0, server.getRequestCount());

        // The oversized body is rejected only after it arrives, so this call is the single API
        // request counted below.
        assertEquals("control: Ответ сервера слишком большой", call("path", "/big"));

        DorvaLixVpnService.state = "connected";
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network removed and the VPN marked connected, the request fails before
        // reaching the server, which keeps apiCalls at 1.
        shadowOf(cm).clearAllNetworks();
        assertEquals("control: Нет физического подключения к интернету", call("path", "/me"));
        assertEquals(1, apiCalls);
    }
}
