/*
 * Tests the camera and barcode paths through TaskDispatcher jobs: a cancellation hook, shutdown of
 * the camera instance waiting for every camera release, preview surface sizing and release,
 * buffering of frames whose focus, exposure and white balance settled, QR scanning into barcode
 * events with throttling and inversion, and zoom. Frame is a fake ImageFrame whose close only
 * records the call, so tests check which frames each consumer closed. Scan results arrive through
 * the main looper, so the scanning test idles it before checking events and advances it past the
 * throttle window between frames.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.Image;
import android.os.Looper;
import android.util.Size;
import android.view.OrientationEventListener;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import io.flutter.view.TextureRegistry;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ExecutorService;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the native one has no Linux Arm library
public class CameraBranchesTest {
    /**
     * A fake frame with no real buffer; closed records whether a consumer released it.
     */
    static class Frame implements ImageFrame {
        final FrameInfo info; final Image image; boolean closed;
        Frame(FrameInfo i, Image m) { info = i; image = m; }
        public FrameInfo getImageInfo() { return info; }
        public Image getImage() { return image; }
        public void close() { closed = true; }
    }

    /**
     * Builds a frame with no image whose capture metadata reports the given focus state and, per
     * flag, converged or unknown exposure and white balance.
     */
    static Frame meta(FocusState af, boolean ae, boolean awb) {
        return new Frame(new CaptureResultInfo(new CaptureMetadata() {
            public FocusState getAfState() { return af; }
            public ExposureState getAeState() { return ae ? ExposureState.CONVERGED : ExposureState.UNKNOWN; }
            public WhiteBalanceState getAwbState() { return awb ? WhiteBalanceState.CONVERGED : WhiteBalanceState.UNKNOWN; }
        }, 0), null);
    }

    /** A grey camera frame with a QR code, light on dark when inverted. */
    static Frame qrFrame(boolean inverted) throws Exception {
        // Encodes the text into a 120 by 120 module matrix.
        BitMatrix m = new QRCodeWriter().encode("dorvalix", BarcodeFormat.QR_CODE, 120, 120);
        byte[] luma = new byte[120 * 120];
        // Index i maps to column i % 120 and row i / 120, so i = 121 is pixel (1, 1); set modules
        // are 0 (dark) unless inverted flips them to 255.
        for (int i = 0; i < luma.length; i++) luma[i] = m.get(i % 120, i / 120) != inverted ? 0 : (byte) 255;
        // One plane whose row stride equals the width and pixel stride is 1, so the rows lie back
        // to back in the buffer.
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return 120; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
        };
        return new Frame(() -> 0, new Image() {
            public int getFormat() { return 35; }
            public int getWidth() { return 120; }
            public int getHeight() { return 120; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return new Plane[]{plane}; }
            public void close() { }
        });
    }

    @Test
    public void shutdownByJobAndCameraXWaitsForEveryCamera() {
        Function1[] handler = new Function1[1];
        // Job 0 records the completion handler it is given; invoking it with a cause must fail the
        // adapted future with that same cause.
        FutureCompleter job = (FutureCompleter) FutureAdapter.getFuture(new TaskDispatcher(0, (JobHandle) h -> handler[0] = h));
        Exception cause = new Exception();
        handler[0].invoke(cause);
        assertSame(cause, job.failure);

        FutureCompleter release0 = new FutureCompleter(), release1 = new FutureCompleter();
        CameraRepository repo = new CameraRepository();
        // Each camera's release returns a completer the test finishes by hand, so it controls when
        // shutdown may end.
        repo.cameras.put("0", () -> release0);
        repo.cameras.put("1", () -> release1);
        RotationTracker tracker = new RotationTracker(new OrientationEventListener(RuntimeEnvironment.getApplication()) {
            public void onOrientationChanged(int orientation) { }
        });
        tracker.lastRotation = 90;
        tracker.listeners.put("listener", 0);
        int[] shutdowns = {0};
        CameraXInstance cameraX = new CameraXInstance(() -> shutdowns[0]++, LazyKt.lazy(() -> tracker), repo, Runnable::run);
        // Forces the lazy tracker so shutdown finds it created.
        cameraX.rotationTracker.getValue();
        // Shutdown runs the shutdown runnable once, resets the rotation to -1, and clears the
        // rotation listeners and the camera map before any release has finished.
        FutureCompleter first = (FutureCompleter) FutureAdapter.getFuture(new TaskDispatcher(1, cameraX));
        assertEquals(1, shutdowns[0]);
        assertEquals(-1, tracker.lastRotation);
        assertTrue(tracker.listeners.isEmpty() && repo.cameras.isEmpty());
        // A second shutdown while cameras release waits on the same deinit.
        FutureCompleter second = (FutureCompleter) FutureAdapter.getFuture(new TaskDispatcher(1, cameraX));
        // One finished release is not enough; both futures complete only once every camera has
        // released.
        release0.set(null);
        assertFalse(first.done || second.done);
        release1.set(null);
        assertTrue(first.done && second.done);
        // The deinit future is dropped once it completes, so a later shutdown with no cameras
        // completes at once.
        assertNull(repo.deinitFuture);
        assertTrue(((FutureCompleter) FutureAdapter.getFuture(new TaskDispatcher(1, cameraX))).done);
    }

    @Test
    public void previewSurfaceSizedInvalidatedAndReleased() throws Exception {
        TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer();
        CameraSurfaceRequest request = new CameraSurfaceRequest(new Size(640, 480));
        // Configuring the request sizes the producer to the requested 640 by 480 and hands the
        // producer's surface to the request.
        new TaskDispatcher(new ScannerController(), producer).configureSurface(request);
        assertEquals(640, producer.width);
        assertEquals(480, producer.height);
        assertSame(producer.getSurface(), request.surface);
        // The producer's cleanup callback marks the request invalidated.
        producer.callback.onSurfaceCleanup();
        assertTrue(request.invalidated);
        ExecutorService camera = (ExecutorService) request.executor;
        // The release callback runs on the request's own executor; get waits for it before the
        // surface is checked.
        camera.submit(() -> request.releaseCallback.accept(null)).get();
        camera.shutdown();
        assertFalse(request.surface.isValid());
    }

    @Test
    public void settledFramesBufferedAtMostThreeOthersClosed() {
        FocusedImageCapture capture = new FocusedImageCapture();
        TaskDispatcher onFrame = new TaskDispatcher(1, capture);
        Frame[] kept = new Frame[4];
        for (int i = 0; i < 4; i++) {
            // Even indexes lock focus and odd ones focus passively; with exposure and white
            // balance converged, all four count as settled.
            Frame frame = kept[i] = meta(i % 2 == 0 ? FocusState.LOCKED_FOCUSED : FocusState.PASSIVE_FOCUSED, true, true);
            onFrame.onImageAvailable(() -> frame);
        }
        assertTrue(kept[0].closed);
        // The buffer holds at most three frames, newest first, so the oldest frame is closed when
        // the fourth arrives.
        assertArrayEquals(new Object[]{kept[3], kept[2], kept[1]}, capture.imageBuffer.queue.toArray());
        // Unknown focus, unconverged exposure, unconverged white balance, or info with no capture
        // metadata each get the frame closed straight away.
        for (Frame frame : new Frame[]{meta(FocusState.UNKNOWN, true, true), meta(FocusState.LOCKED_FOCUSED, false, true),
                meta(FocusState.LOCKED_FOCUSED, true, false), new Frame(() -> 0, null)}) {
            onFrame.onImageAvailable(() -> frame);
            assertTrue(frame.closed);
        }
        // A null frame or a throwing acquisition must leave the buffer as it was.
        onFrame.onImageAvailable(() -> null);
        onFrame.onImageAvailable(() -> { throw new IllegalStateException(); });
        assertEquals(3, capture.imageBuffer.queue.size());
    }

    @Test
    public void framesScannedToBarcodeEventsThrottledAndInverted() throws Exception {
        List<Object> events = new ArrayList<>();
        BarcodeEventChannel channel = new BarcodeEventChannel();
        channel.sink = events::add;
        BarcodeSender sender = new BarcodeSender(channel);
        ScannerController scanner = new ScannerController();
        scanner.scanner = new BarcodeScanner();
        // The scanner's callback passes codes, the JPEG and its size to the sender, which posts a
        // "barcode" event to the channel sink.
        scanner.callback = (codes, jpeg, w, h) -> { sender.onBarcodes((ArrayList) codes, jpeg, (Integer) w, (Integer) h); return Unit.INSTANCE; };
        scanner.errorCallback = Assert::fail;
        // Job 13 turns each available frame into an analysis frame and hands it through job 6
        // around job 1 to the scanner.
        TaskDispatcher onFrame = new TaskDispatcher(13, new ImageDispatcher(frame -> {
            new TaskDispatcher(6, new TaskDispatcher(1, scanner)).processImage((AnalysisFrame) frame);
            return Unit.INSTANCE;
        }));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Frame plain = qrFrame(false), throttled = qrFrame(false);
        onFrame.onImageAvailable(() -> plain);
        // A frame arriving before the throttle window ends is closed without being scanned.
        onFrame.onImageAvailable(() -> throttled);
        assertTrue(throttled.closed);
        // The scan result is posted to the main looper, so events stay empty until it is idled.
        main.idle();
        assertTrue(plain.closed);
        assertEquals(1, events.size());
        Map event = (Map) events.get(0), barcode = (Map) ((List) event.get("data")).get(0);
        assertEquals("barcode", event.get("name"));
        assertEquals(Arrays.asList("dorvalix", 256, 120.0), Arrays.asList(barcode.get("rawValue"), barcode.get("format"), ((Map) event.get("image")).get("width")));

        // After each throttle window: a light-on-dark code is found only with inversion.
        for (boolean invert : new boolean[]{false, true}) {
            // Moves the main looper past the throttle window so the next frame is scanned.
            main.idleFor(Duration.ofMillis(250));
            scanner.invertImage = invert;
            Frame inverted = qrFrame(true);
            onFrame.onImageAvailable(() -> inverted);
            main.idle();
            assertTrue(inverted.closed);
            // Without inversion the light-on-dark code is missed and no event is added; with
            // inversion the count grows to 2.
            assertEquals(invert ? 2 : 1, events.size());
        }
    }

    @Test
    public void zoomNeedsCameraAndScannerClosedOnCompletion() {
        ScannerController scanner = new ScannerController();
        ZoomSuggestionOptions.ZoomCallback zoom = new TaskDispatcher(3, new ScannerHandler(scanner));
        // Without a camera, setZoom reports false.
        assertFalse(zoom.setZoom(2f));
        CameraControlImpl control = new CameraControlImpl();
        scanner.camera = () -> control;
        assertTrue(zoom.setZoom(2.5f));
        assertEquals(2.5f, control.zoomRatio, 0f);
        // A camera with no control still reports true, and nothing is set.
        scanner.camera = () -> null;
        assertTrue(zoom.setZoom(3f));

        PendingTaskImpl scan = new PendingTaskImpl();
        // Job 18 closes the scanner when the scan task completes; the test passes if completion
        // throws nothing.
        scan.addOnCompleteListener(Runnable::run, new TaskDispatcher(18, new BarcodeScanner()));
        scan.setResult(new ArrayList());
    }
}
