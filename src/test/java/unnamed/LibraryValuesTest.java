/*
 * Covers plugin glue under Robolectric. A camera permission handler answers its MethodResult once,
 * a barcode sender posts an event map to a channel sink, and a helper builds a session
 * configuration. It also checks equals and hashCode of small value classes and a Conscrypt adapter
 * that sets ALPN protocols on a Conscrypt socket. Successful answers collect in answers, which is
 * per test instance.
 */
package unnamed;

import static org.junit.Assert.*;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.SessionConfiguration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.conscrypt.Conscrypt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryValuesTest {
    final List<Object> answers = new ArrayList<>();
    final MethodResult result = new MethodResult() {
        public void success(Object value) { answers.add(value); }
        public void error(String code, String message, Object details) { }
        public void notImplemented() { }
    };

    @Test
    public void cameraPermissionGrantedDeniedWrongRequestAnsweredOnce() {
        String[] camera = {"android.permission.CAMERA"};
        CameraPermissionHandler handler = new CameraPermissionHandler(new PermissionCallback(result));
        // Another request code is not handled. The matching code is handled once, and a repeat on
        // the same handler returns false without answering again.
        assertFalse(handler.onPermissionResult(7, camera, new int[]{0}));
        assertTrue(handler.onPermissionResult(1926, camera, new int[]{0}));
        assertFalse(handler.onPermissionResult(1926, camera, new int[]{0}));
        // A denied result and an empty result are both handled and answer false, giving true,
        // false, false in that order.
        assertTrue(new CameraPermissionHandler(new PermissionCallback(result)).onPermissionResult(1926, camera, new int[]{-1}));
        assertTrue(new CameraPermissionHandler(new PermissionCallback(result)).onPermissionResult(1926, new String[0], new int[0]));
        assertEquals(Arrays.asList(true, false, false), answers);
    }

    @Test
    public void barcodeEventAndSessionConfiguration() {
        BarcodeEventChannel channel = new BarcodeEventChannel();
        // The sink adds each event to answers.
        channel.sink = answers::add;
        ArrayList barcodes = new ArrayList(Arrays.asList("code"));
        new BarcodeSender(channel).onBarcodes(barcodes, new byte[]{1}, 2, 3);
        Map event = (Map) answers.get(0);
        assertEquals("barcode", event.get("name"));
        assertSame(barcodes, event.get("data"));
        // The int width 2 arrives in the image map as the double 2.0.
        assertEquals(2.0, ((Map) event.get("image")).get("width"));

        SessionStateCallback callback = new SessionStateCallback() {
            public void onConfigured(CameraCaptureSession session) { }
            public void onConfigureFailed(CameraCaptureSession session) { }
        };
        // Runnable::run serves as a direct executor; the configuration keeps the given callback.
        SessionConfiguration config = BiometricCompat.createSessionConfiguration(SessionConfiguration.SESSION_REGULAR, new ArrayList(), Runnable::run, callback);
        assertSame(callback, config.getStateCallback());
    }

    @Test
    public void valueClassesEqualsAndHashCode() {
        PostviewOutput postview = new PostviewOutput();
        OutputConfigurations outputs = new OutputConfigurations(new ArrayList(), new LinkedHashMap(), null, new LinkedHashMap());
        OutputConfigurations same = new OutputConfigurations(new ArrayList(), new LinkedHashMap(), null, new LinkedHashMap());
        assertEquals(outputs, same);
        assertEquals(outputs.hashCode(), same.hashCode());
        // The postview output takes part in equality, so an otherwise equal value with one set is
        // different.
        assertNotEquals(outputs, new OutputConfigurations(new ArrayList(), new LinkedHashMap(), postview, new LinkedHashMap()));

        AccountIdentifiers ids = new AccountIdentifiers("a", null);
        assertEquals(ids, new AccountIdentifiers("a", null));
        assertEquals(ids.hashCode(), new AccountIdentifiers("a", null).hashCode());
        // The second identifier is compared too, so a non-null one makes the values unequal.
        assertNotEquals(new AccountIdentifiers("a", "p"), ids);

        List products = Arrays.asList("sku");
        PendingPurchaseUpdate update = new PendingPurchaseUpdate("t", products);
        // Product lists compare by content, so separately built equal lists give equal values and
        // hashes; a null first field breaks equality.
        assertEquals(update, new PendingPurchaseUpdate("t", Arrays.asList("sku")));
        assertEquals(update.hashCode(), new PendingPurchaseUpdate("t", Arrays.asList("sku")).hashCode());
        assertNotEquals(new PendingPurchaseUpdate(null, products), update);
    }

    @Test
    public void conscryptAlpnOnConscryptSocket() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        // The null arguments select the provider's default key managers, trust managers and random
        // source.
        context.init(null, null, null);
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket();
        ConscryptAdapter adapter = new ConscryptAdapter();
        assertTrue(adapter.isSupported());
        assertTrue(adapter.matchesSocket(socket));
        // http/1.0 is left out of the protocols set on the socket, while http/1.1 and h2 remain in
        // order.
        adapter.configureTlsExtensions(socket, "host", Arrays.asList("http/1.0", "http/1.1", "h2"));
        assertArrayEquals(new String[]{"http/1.1", "h2"}, Conscrypt.getApplicationProtocols(socket));
    }
}
