/*
 * Routes many unrelated callback interfaces through one class: the kind field picks a behaviour
 * and the target field holds the object that behaviour casts and acts on. The behaviours cover
 * camera shutdown and deinit, forwarding of task results, event-store database jobs, surface and
 * image delivery for a camera preview and barcode analysis, a gzip-compressed JSON log upload over
 * HTTP, a billing callback to Flutter, and the main activity's method channel for VPN, update and
 * billing checks. An instance must only be invoked through the interface that matches how it was
 * built, or its cast fails. Several paths build new instances with a chosen kind and hand them to
 * tasks or futures, which later call back into deliver, onComplete or runShutdown.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import online.dorvalix.dorvalix.MainActivity;
import online.dorvalix.dorvalix.DorvaLixVpnService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback implementation; {@code kind} selects which behaviour a given instance performs.
 */
public final class TaskDispatcher implements
        CompleterResolver,
        SuccessListener,
        AsyncTransform,
        SurfaceProvider,
        ImageAvailableListener,
        MethodCallListener,
        ReplyListener,
        ZoomSuggestionOptions.ZoomCallback,
        VoidTransformFunction,
        CriticalSection,
        CompletionListener {
    /**
     * Selects the branch in each switch. Only runShutdown, deliver, runDatabaseTask,
     * onImageAvailable, processImage and onComplete read it; every other method ignores it and
     * casts target directly.
     */
    public final int kind;
    /**
     * Object each behaviour acts on. Its runtime type must match the cast used by the branch that
     * kind selects, or a ClassCastException is thrown on first use.
     */
    public final Object target;

    /**
     * Builds the surface-providing variant: kind 14 with the texture producer as target, which
     * configureSurface casts back to a SurfaceProducer.
     */
    public TaskDispatcher(ScannerController owner, TextureRegistry.SurfaceProducer producer) {
        kind = 14;
        target = producer;
    }

    /**
     * Takes a completer and returns a label string right away; result itself is completed later by
     * whatever callback the selected branch registers.
     */
    @Override
    public Object runShutdown(FutureCompleter result) {
        switch (kind) {
            // Kind 0 registers an IndexedFunction carrying the completer as the job's completion
            // handler, so result is tied to the job finishing.
            case 0:
                ((JobHandle) target).invokeOnCompletion(new IndexedFunction(2, result));
                return "Job.asListenableFuture";
            // Kind 2 is built by the default branch below through FutureAdapter.getFuture. It only
            // records the completer under the repository lock, so deinitFuture stays pending until
            // code elsewhere completes deinitCompleter.
            case 2: {
                CameraRepository repository = (CameraRepository) target;
                synchronized (repository.lock) {
                    repository.deinitCompleter = result;
                }
                return "CameraRepository-deinit";
            }
            default:
                CameraXInstance cameraX = (CameraXInstance) target;

                // The camera factory is shut down first, before rotation tracking and the cameras
                // themselves are torn down.
                cameraX.cameraFactory.shutdown();

                // Only touches the rotation tracker if its lazy value already exists, so shutdown
                // never creates a tracker just to disable it.
                if (cameraX.rotationTracker.isInitialized()) {
                    RotationTracker rotationTracker = (RotationTracker) cameraX.rotationTracker.getValue();
                    // Disabling the listener, clearing listeners and resetting lastRotation all
                    // happen under the tracker lock, so other code that takes that lock never sees
                    // a partly reset tracker.
                    synchronized (rotationTracker.lock) {
                        rotationTracker.orientationListener.disable();
                        rotationTracker.listeners.clear();
                        rotationTracker.lastRotation = -1;
                    }
                }

                CameraRepository repository = cameraX.cameraRepository;
                FutureHandle deinitFuture;

                // Under the repository lock, with no cameras an existing deinit future is reused
                // or an already completed one is used. Otherwise a single deinit future is created
                // and cached, every camera is copied to releasingCameras, release is started on
                // each, and the map is cleared.
                synchronized (repository.lock) {
                    boolean empty = repository.cameras.isEmpty();
                    deinitFuture = repository.deinitFuture;
                    if (empty) {
                        if (deinitFuture == null) {
                            // Nothing to release, so the shutdown callback below can run as soon
                            // as it is registered.
                            deinitFuture = CompletedFuture.NULL_RESULT;
                        }
                    } else {
                        if (deinitFuture == null) {
                            // Created at most once. A second shutdown while cameras remain reuses
                            // the cached future instead of making another completer.
                            deinitFuture = FutureAdapter.getFuture(new TaskDispatcher(2, repository));
                            repository.deinitFuture = deinitFuture;
                        }
                        repository.releasingCameras.addAll(repository.cameras.values());
                        for (final CameraHandle camera : (Collection<CameraHandle>) repository.cameras.values()) {
                            // The direct executor runs each kind 7 callback on whichever thread
                            // completes that camera's release.
                            camera.release().addListener(new CallbackRunnable(repository, 7, camera), DirectExecutors.direct());
                        }
                        // Cameras stay referenced in releasingCameras after the map is cleared.
                        repository.cameras.clear();
                    }
                }
                // When deinitFuture completes, the kind 9 callback runs on the camera executor
                // with the caller's completer, so result resolves only after repository deinit.
                deinitFuture.addListener(new CallbackRunnable(cameraX, 9, result), cameraX.cameraExecutor);

                return "CameraX shutdownInternal";
        }
    }

    /**
     * Forwards a success value. Kind 12 goes to a ResultForwarder (the update-info path in
     * onMethodCall), kind 15 to a ScanSuccessHandler (the barcode path in processImage), and any
     * other kind to a ReplyCallback.
     */
    @Override
    public void deliver(Object obj) {
        switch (kind) {
            case 12:
                ((ResultForwarder) target).invoke(obj);
                break;

            case 15:
                ((ScanSuccessHandler) target).invoke(obj);
                break;
            default:
                ((ReplyCallback) target).invoke(obj);
                break;
        }
    }

    /**
     * Async transform that ignores kind, delegates to the IndexedFunction target and casts its
     * output to a future.
     */
    @Override
    public FutureHandle apply(Object obj) {
        return (FutureHandle) ((IndexedFunction) target).invoke(obj);
    }

    /**
     * Both branches wrap their SQL in a transaction that commits only if setTransactionSuccessful
     * is reached. An exception skips it, and endTransaction in finally rolls the work back.
     */
    @Override
    public Object runDatabaseTask() {
        switch (kind) {
            // Kind 20 clears the dropped-event rows and stamps the upload time in one transaction,
            // so one change never lands without the other.
            case 20: {
                EventStore eventStore = (EventStore) ((MetricsUploader) target).eventStore;
                SQLiteDatabase database;
                database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The timestamp comes from the store's wall clock and is appended to the SQL
                    // as a numeric literal.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.wallClock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default:
                // Default branch: collects each transport context that still has events, then
                // schedules each one after the transaction has ended.
                ValueHolder p = (ValueHolder) target;
                EventStore store = (EventStore) p.third;
                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();
                ArrayList arrayList;
                try {
                    // The join yields one row per event. DISTINCT collapses them, so a context
                    // with five events is returned once.
                    Cursor query = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        arrayList = new ArrayList();
                        while (query.moveToNext()) {
                            TransportComponent builder = TransportContextData.builder();
                            builder.setBackendName(query.getString(1));
                            builder.priority = PriorityMapping.fromValue(query.getInt(2));
                            String str = query.getString(3);
                            // Extras are stored Base64-encoded; a null column gives null extras
                            // rather than an empty array.
                            builder.extras = str != null ? Base64.decode(str, Base64.DEFAULT) : null;
                            arrayList.add(builder.build());
                        }
                    } finally {
                        // The cursor is closed even if building a context throws, before the
                        // transaction is ended.
                        query.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                Iterator it = arrayList.iterator();
                // Scheduling runs after endTransaction, so a failure while scheduling cannot undo
                // the read.
                while (it.hasNext()) {
                    TransportContextData transportContext = (TransportContextData) it.next();
                    ((TransportComponent) p.fourth).schedule(transportContext, 1, false);
                }
                return null;
        }
    }

    /**
     * Hands a Flutter texture's surface to a camera surface request. A callback adapter bound to
     * the request is registered, then the producer is sized to the request's resolution before
     * getSurface, so the surface is fetched at the size the camera asked for. The surface is
     * provided with a release callback that holds it.
     */
    @Override
    public void configureSurface(CameraSurfaceRequest request) {
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) target;
        // Throws NullPointerException at once when request is null, before any state on the
        // producer changes.
        request.getClass();
        producer.setCallback(new CallbackAdapter(16, request));
        final Size size = request.resolution;
        producer.setSize(size.getWidth(), size.getHeight());
        final Surface surface = producer.getSurface();
        surface.getClass();
        // A new single-thread executor is created on every call and passed with the surface.
        request.provideSurface(surface, Executors.newSingleThreadExecutor(), new SurfaceReleaseCallback(1, surface));
    }

    /**
     * Kind 13 counts and reads the image through an ImageDispatcher. Any other kind buffers only
     * well-focused frames for capture.
     */
    @Override
    public void onImageAvailable(ImageSource ar) {
        switch (kind) {
            case 13:
                ImageDispatcher dispatcher = (ImageDispatcher) target;
                synchronized (dispatcher.lock) {
                    // The counter is raised under the dispatcher lock before readImage, so the
                    // pending count already includes this image when reading starts.
                    int count = dispatcher.pendingCount;
                    dispatcher.pendingCount = count + 1;
                }
                dispatcher.readImage(ar);
                break;
            default:
                {
                    FocusedImageCapture capture = (FocusedImageCapture) target;
                    ar.getClass();
                    ImageFrame frame;
                    try {
                        // A null frame means nothing was available, and the method just returns.
                        frame = ar.acquireLatestImage();
                        if (frame != null) {
                            ImageRingBuffer buffer = capture.imageBuffer;
                            buffer.getClass();
                            FrameInfo info = frame.getImageInfo();
                            CaptureMetadata metadata;
                            // Only capture-result info carries focus, exposure and white-balance
                            // state. Any other info type gives null metadata, and the frame is
                            // rejected below.
                            if (info instanceof CaptureResultInfo) {
                                metadata = ((CaptureResultInfo) info).captureResult;
                            } else {
                                metadata = null;
                            }
                            // Only frames with settled focus, exposure and white balance are buffered.
                            if (metadata == null || ((metadata.getAfState() != FocusState.LOCKED_FOCUSED && metadata.getAfState() != FocusState.PASSIVE_FOCUSED) || (metadata.getAeState() != ExposureState.CONVERGED || metadata.getAwbState() != WhiteBalanceState.CONVERGED))) {
                                // Rejected frames are closed here, since they never reach the
                                // buffer that would otherwise hold them.
                                BufferListener listener = (BufferListener) buffer.listener;
                                listener.getClass();
                                frame.close();
                                return;
                            }
                            Object evicted;
                            synchronized (buffer.lock) {
                                ArrayDeque queue = (ArrayDeque) buffer.queue;
                                // The buffer holds at most three frames. With three queued, one is
                                // taken out through dequeue before the new frame is added at the
                                // front, so the size stays at three.
                                if (queue.size() >= 3) {
                                    evicted = buffer.dequeue();
                                } else {
                                    evicted = null;
                                }
                                ((ArrayDeque) buffer.queue).addFirst(frame);
                            }
                            BufferListener listener = (BufferListener) buffer.listener;
                            // The evicted frame is closed outside the buffer lock, and only when a
                            // listener is set and a frame was actually evicted.
                            if (listener != null && evicted != null) {
                                ((ImageFrame) evicted).close();
                            }
                        }
                        return;
                    } catch (IllegalStateException e) {
                        // An IllegalStateException while acquiring is logged at error level only
                        // when error logging is enabled, and the callback returns without
                        // rethrowing.
                        if (CameraLog.isErrorEnabled()) {
                            Log.e("CXCP", "Failed to acquire latest image");
                        }
                        return;
                    }
                }
        }
    }

    /**
     * Kind 6 delegates to the nested dispatcher held in target. Any other kind runs a barcode scan
     * on the frame for the ScannerController target.
     */
    public void processImage(AnalysisFrame frame) {
        switch (kind) {
            case 6:
                ((TaskDispatcher) target).processImage(frame);
                break;
            default:
                final FrameInfo info = frame.imageInfo;
                final ScannerController scanner = (ScannerController) target;
                final Image image = frame.proxy.getImage();
                // Frames with no underlying media image are closed and skipped.
                if (image == null) {
                    frame.close();
                    return;
                }
                final ScanErrorCallback errorCallback = scanner.errorCallback;
                // In NORMAL speed, frames that arrive while throttled is set are closed
                // unprocessed. The first frame that gets through sets the flag and posts
                // DelayedAction on the main looper after throttleDelayMillis.
                if (scanner.speed == ScanSpeed.NORMAL && scanner.throttled) {
                    frame.close();
                } else {
                    if (scanner.speed == ScanSpeed.NORMAL) {
                        scanner.throttled = true;
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(18, scanner), scanner.throttleDelayMillis);
                    }
                    // finished and bitmapHolder are shared with finishFrame and the three task
                    // listeners, so the frame and any inverted bitmap go through one release path.
                    ObjectHolder bitmapHolder = new ObjectHolder();
                    InputImage inputImage;
                    AtomicBoolean finished = new AtomicBoolean(false);
                    try {
                        if (scanner.invertImage) {
                            // Inversion path: the frame becomes a bitmap, which is inverted into a
                            // new bitmap kept in bitmapHolder. The intermediate bitmap is recycled
                            // even if inversion throws, and the frame's rotation is passed with
                            // the inverted image.
                            Bitmap bitmap = FrameBitmaps.toBitmap(frame);
                            try {
                                bitmapHolder.value = BitmapInverter.invert(bitmap);
                            } finally {
                                bitmap.recycle();
                            }
                            inputImage = InputImage.fromBitmap((Bitmap) bitmapHolder.value, info.getRotationDegrees());
                        } else {
                            // Without inversion, the media image is wrapped through the scanner's
                            // factory with the same rotation.
                            inputImage = (InputImage) scanner.inputImageFactory.create(image, info.getRotationDegrees());
                        }
                    } catch (Exception e) {
                        ScannerController.finishFrame(finished, bitmapHolder, frame);
                        String localizedMessage2 = e.getLocalizedMessage();
                        errorCallback.onError(localizedMessage2 == null ? e.toString() : localizedMessage2);
                        return;
                    }
                    inputImage.getClass();
                    BarcodeScanner barcodeScanner = scanner.scanner;
                    // With no barcode scanner, the frame is finished without any error report.
                    if (barcodeScanner == null) {
                        ScannerController.finishFrame(finished, bitmapHolder, frame);
                    } else {
                        try {
                            // Success, failure and completion listeners all run on the main
                            // thread. Success goes through a kind 15 dispatcher to
                            // ScanSuccessHandler, and the completion handler is registered last.
                            PendingTaskImpl task = (PendingTaskImpl) barcodeScanner.process(inputImage);
                            ScanSuccessHandler successHandler = new ScanSuccessHandler(scanner, frame, inputImage, finished, bitmapHolder);
                            TaskDispatcher dispatcher = new TaskDispatcher(15, successHandler);
                            MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
                            task.addOnSuccessListener(executor, dispatcher);
                            ScanFailureHandler failureHandler = new ScanFailureHandler(scanner, finished, bitmapHolder, frame);
                            task.addOnFailureListener(executor, failureHandler);
                            ScanCompletionHandler completionHandler = new ScanCompletionHandler(finished, bitmapHolder, frame, 2);
                            task.addOnCompleteListener(executor, completionHandler);
                        } catch (Exception e) {
                            ScannerController.finishFrame(finished, bitmapHolder, frame);
                            String localizedMessage = e.getLocalizedMessage();
                            errorCallback.onError(localizedMessage == null ? e.toString() : localizedMessage);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts a gzip-compressed JSON log batch and maps the outcome to an HttpResponseResult. The
     * request holder supplies the URL (third), optional cookie (second), batch (fourth) and
     * optional API key (fifth). Connect and host failures become a 500 and encode or write
     * failures a 400, neither of them thrown. Exceptions after the body is sent, such as reading
     * the status, propagate as IOException.
     */
    public HttpResponseResult sendRequest(ValueHolder request) throws IOException {
        CctBackend backend = (CctBackend) target;
        URL url = (URL) request.third;
        String tag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", new Object[]{url}));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically: 301, 302 and 307 are returned below with their
        // Location URL instead.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/5.0.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String cookie = (String) request.second;
        if (cookie != null) {
            // The cookie is sent as NID=value, the same value format parsed from Set-Cookie on a
            // successful response.
            connection.setRequestProperty("Cookie", "NID=".concat(cookie));
        }
        String apiKey = (String) request.fifth;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The writer is flushed inside the block, so the buffered JSON reaches the gzip stream
        // before try-with-resources closes it and writes the gzip trailer.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            CallbackAdapter encoder = backend.dataEncoder;
            LogRequestBatch batch = (LogRequestBatch) request.fourth;
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gzipStream);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            JsonEncoderConfig config = (JsonEncoderConfig) encoder.delegate;
            JsonEncodingContext context = new JsonEncodingContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            context.write(batch);
            context.finish();
            context.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponseResult(500, null, 0L, null);
        } catch (EncodingFailure | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponseResult(400, null, 0L, null);
        }
        int responseCode = connection.getResponseCode();
        String statusTag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", new Object[]{Integer.valueOf(responseCode)}));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s",
                connection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        // A redirect returns its code with the Location URL, zero wait and no cookie. Any other
        // non-200 code returns just the code.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = connection.getHeaderField("Location");
            return new HttpResponseResult(responseCode, new URL(headerField), 0L, null);
        } else if (responseCode != 200) {
            return new HttpResponseResult(responseCode, null, 0L, null);
        } else {
            // The response body is decompressed only when the server labels it gzip, and
            // nextRequestWaitMillis is taken from the parsed body.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                long nextRequestWaitMillis = LogResponseParser.parse(
                        new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
                // Pick the NID value out of the Set-Cookie header, if present.
                String headerField = connection.getHeaderField("Set-Cookie");
                String nid = null;
                // Example: "NID=abc; path=/" splits on ";", the first part trims to "NID=abc", and
                // splitting on the first "=" gives abc. The limit of 2 keeps any "=" inside the
                // value.
                if (headerField != null) {
                    for (String part : headerField.split(";")) {
                        String[] pair = part.trim().split("=", 2);
                        if (pair.length == 2 && pair[0].equals("NID")) {
                            nid = pair[1];
                            break;
                        }
                    }
                }
                return new HttpResponseResult(responseCode, null, nextRequestWaitMillis, nid);
            }
        }
    }

    /**
     * Converts user-choice billing details into a message and sends it to Flutter over the named
     * callback channel. The reply goes to a kind 3 ReplyCallback wrapping an EmptyCallback.
     */
    public void reportAlternativeBilling(UserChoiceData details) {
        PurchaseCallbackApi api = (PurchaseCallbackApi) target;
        JSONObject json = details.json;
        String originalId = json.optString("originalExternalTransactionId");
        // optString yields an empty string for a missing key, and that is mapped to null so an
        // absent original id is sent as null.
        String originalExternalTransactionId = originalId.isEmpty() ? null : originalId;
        String externalTransactionToken = json.optString("externalTransactionToken");
        externalTransactionToken.getClass();
        ArrayList products = details.products;
        products.getClass();
        ArrayList choiceProducts = new ArrayList(products.size());
        Iterator it = products.iterator();
        while (it.hasNext()) {
            ChoiceProduct product = (ChoiceProduct) it.next();
            product.getClass();
            String productId = product.id;
            productId.getClass();
            String offerToken = product.offerToken;
            String typeName = product.type;
            typeName.getClass();
            // "inapp" and "subs" map to their product types; any other type string falls back to
            // INAPP.
            ProductType productType = typeName.equals("inapp") ? ProductType.INAPP : typeName.equals("subs") ? ProductType.SUBS : ProductType.INAPP;
            choiceProducts.add(new UserChoiceProduct(productId, offerToken, productType));
        }
        UserChoiceDetailsMessage message = new UserChoiceDetailsMessage(originalExternalTransactionId, externalTransactionToken, choiceProducts);
        EmptyCallback callback = new EmptyCallback(0);
        ReplyCallback replyCallback = new ReplyCallback(3, callback);
        api.getClass();

        String channelName = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling" + "";

        // A new channel is built on each call from the api's messenger and its lazily created
        // codec, and the message goes as a one-element list.
        TransportComponent channel = new TransportComponent(api.messenger, channelName, (PigeonCodec) api.codec.getValue(), 5);
        channel.send(CollectionsKt.listOf(message), new ReplyAdapter(replyCallback, channelName, 2));
    }

    /**
     * Dispatches Flutter method calls for the main activity by method name. Each case answers
     * result directly, except that connect and wireguardConnect may park result on the activity
     * until the VPN consent screen returns.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        MainActivity activity = (MainActivity) target;
        final Context context = activity;

        String method = (String) call.method;
        switch (method) {
            case "connect": {
                // Only one connect may wait for consent; a second call gets a busy error while
                // pendingVpnResult is set.
                if (activity.pendingVpnResult != null) {
                    result.error("busy", "Ожидается разрешение VPN", null);
                    return;
                }
                {
                    Map map = (Map) call.arguments;
                    // The argument map is turned into a JSON string and stored on the activity
                    // before the consent check, so it is set whether the service starts now or
                    // after consent.
                    JSONObject jSONObject = new JSONObject(map);
                    String jSONObject2 = jSONObject.toString();

                    activity.configJson = jSONObject2;
                    // prepare returns null when consent is already granted. Otherwise its intent
                    // is launched for a result and this call's result stays pending on the
                    // activity.
                    Intent intent = VpnService.prepare(context);

                    if (intent != null) {
                        activity.pendingVpnResult = result;
                        activity.startActivityForResult(intent, 4821);
                        final Context context2 = context;
                        // A VpnConsentReminder is posted on the main looper 500 ms after the
                        // consent screen is launched.
                        new Handler(Looper.getMainLooper()).postDelayed(new VpnConsentReminder(context2, 120, 2), 500L);
                        return;
                    }
                }
                // Consent was already granted, so the service starts and result completes at once.
                activity.startVpnService();
                result.success(null);
                return;
            }
            // disconnect breaks out of the switch into the shared block after it; every other case
            // returns before reaching that block.
            case "disconnect": {
                break;
            }
            case "status": {
                // Reads the service's static state, error and lastReason at call time; nothing is
                // cached here.
                result.success(MapsKt.mapOf(
                        new Pair("state", DorvaLixVpnService.state),
                        new Pair("error", DorvaLixVpnService.errorMessage),
                        new Pair("reason", DorvaLixVpnService.lastReason)
                ));
                return;
            }
            case "wireguardBinding": {
                WireGuardBridge bridge = (WireGuardBridge) activity.lazyBridge.getValue();
                Object args = call.arguments;
                // Non-map arguments reach the bridge as null, as in the other bridge cases below.
                bridge.handle(method, (args instanceof Map) ? (Map) args : null, result);
                return;
            }
            case "wireguardConnect": {
                // Refused while either consent wait is pending, so connect and wireguardConnect
                // never wait for consent at the same time.
                if (activity.pendingVpnResult != null || activity.pendingResult != null) {
                    result.error("busy", "Ожидается разрешение VPN", null);
                    return;
                }
                {
                    Intent intent2 = VpnService.prepare(context);
                    if (intent2 != null) {
                        // Result and parameters are parked on the activity until consent returns.
                        // Without a consent intent, the call goes straight to the bridge under the
                        // same method name.
                        activity.pendingResult = result;
                        Object obj = call.arguments;
                        Map map2 = (obj instanceof Map) ? (Map) obj : null;
                        activity.pendingParams = map2;
                        activity.startActivityForResult(intent2, 4822);
                        return;
                    }
                    WireGuardBridge bridge = (WireGuardBridge) activity.lazyBridge.getValue();
                    Object obj = call.arguments;
                    bridge.handle(method, (obj instanceof Map) ? (Map) obj : null, result);
                    return;
                }
            }
            case "wireguardDisconnect": {
                WireGuardBridge bridge7 = (WireGuardBridge) activity.lazyBridge.getValue();
                Object obj2 = call.arguments;
                bridge7.handle(method, (obj2 instanceof Map) ? (Map) obj2 : null, result);
                return;
            }
            case "wireguardStatus": {
                WireGuardBridge bridge8 = (WireGuardBridge) activity.lazyBridge.getValue();
                Object obj3 = call.arguments;
                bridge8.handle(method, (obj3 instanceof Map) ? (Map) obj3 : null, result);
                return;
            }
            case "wireguardBindingStatus": {
                WireGuardBridge bridge9 = (WireGuardBridge) activity.lazyBridge.getValue();
                Object obj4 = call.arguments;
                bridge9.handle(method, (obj4 instanceof Map) ? (Map) obj4 : null, result);
                return;
            }
            case "controlRequest": {
                WireGuardBridge bridge6 = (WireGuardBridge) activity.lazyBridge.getValue();
                // Asks the bridge for wireguardOwnership and lets OwnershipCallback finish result,
                // using the original call.
                bridge6.handle("wireguardOwnership", null, new OwnershipCallback(activity, call, result));
                return;
            }
            case "notify": {
                String body = (String) call.argument("body");
                // A missing body falls back to a fixed default text.
                if (body == null) {
                    body = "Проверьте доступ";
                }
                Notifications.show(context, body);
                result.success(null);
                return;
            }
            case "distributionInfo": {
                // Installer package; stays null when it cannot be determined.
                String installer = null;
                // SDK 30 and above read the installer through getInstallSourceInfo, older versions
                // through getInstallerPackageName. Any exception leaves installer null.
                try {
                    installer = Build.VERSION.SDK_INT >= 30
                            ? context.getPackageManager().getInstallSourceInfo(context.getPackageName())
                            .getInstallingPackageName()
                            : context.getPackageManager().getInstallerPackageName(context.getPackageName());
                } catch (Exception e) {
                }
                String architecture;
                // A 32-bit process reports armv7 if the device lists armeabi-v7a, else x86_64. A
                // 64-bit process reports arm64 when arm64-v8a is listed, else the same armv7 or
                // x86_64 rule. Example: a 64-bit process on a device listing only x86_64 and x86
                // gives x86_64.
                if (!android.os.Process.is64Bit()) {
                    String[] rs = Build.SUPPORTED_ABIS;
                    rs.getClass();
                    if (ArraysKt.contains(rs, "armeabi-v7a")) {
                        architecture = "armv7";
                    } else {
                        architecture = "x86_64";
                    }
                } else {
                    architecture = "arm64";
                    String[] rs2 = Build.SUPPORTED_ABIS;
                    rs2.getClass();
                    if (!ArraysKt.contains(rs2, "arm64-v8a")) {
                        String[] rs3 = Build.SUPPORTED_ABIS;
                        rs3.getClass();
                        if (ArraysKt.contains(rs3, "armeabi-v7a")) {
                            architecture = "armv7";
                        } else {
                            architecture = "x86_64";
                        }
                    }
                }
                // areEqual is null-safe, so an unknown installer gives direct; only
                // com.android.vending gives play.
                String channel = Intrinsics.areEqual(installer, "com.android.vending") ? "play" : "direct";
                result.success(MapsKt.mapOf(
                        new Pair("channel", channel),
                        new Pair("architecture", architecture),
                        new Pair("build", 1074)
                ));
                return;
            }
            case "playUpdateBuild": {
                UpdateComponent component;
                // The update component is created once under the holder's class lock. It is built
                // from the application context, or from the activity when that context is null.
                synchronized (UpdateManagerHolder.class) {
                    if (UpdateManagerHolder.instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        Context appContext = applicationContext != null ? applicationContext : context;
                        UpdateContextModule module = new UpdateContextModule(appContext);
                        UpdateManagerHolder.instance = new UpdateComponent(module);
                    }
                    component = UpdateManagerHolder.instance;
                }
                UpdateManager manager = (UpdateManager) ((UpdateManagerProvider) component.provider).get();
                UpdateService service = manager.updateService;
                String packageName = manager.context.getPackageName();
                PlayLogger logger = UpdateService.logger;
                ServiceConnectionManager connection = service.connection;
                PendingTaskImpl task;
                // Without a service connection, the error is logged and the task fails at once
                // with UpdateException(-9).
                if (connection == null) {
                    Object[] args = {-9};
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
                    }
                    task = TaskFactory.forException(new UpdateException(-9));
                } else {
                    logger.info("requestUpdateInfo(%s)", packageName);
                    TaskResultSource source = new TaskResultSource();
                    UpdateRequestRunnable request = new UpdateRequestRunnable(service, source, packageName, source);
                    // The request runnable is wrapped in a second one bound to the connection and
                    // posted on its handler. The returned task is taken from the same source the
                    // runnables were given.
                    UpdateRequestRunnable connected = new UpdateRequestRunnable(connection, source, source, request);
                    connection.getHandler().post(connected);
                    task = source.task;
                }
                // Success goes through a kind 12 dispatcher to ResultForwarder and failure to
                // ResultErrorForwarder, both on the main thread.
                ResultForwarder forwarder = new ResultForwarder(result, 0);
                TaskDispatcher dispatcher = new TaskDispatcher(12, forwarder);
                MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, dispatcher);
                task.addOnFailureListener(executor, new ResultErrorForwarder(result));
                return;
            }
            case "purchaseLinksAllowed": {
                // Installer package; stays null when it cannot be determined.
                String installer = null;
                try {
                    installer = Build.VERSION.SDK_INT >= 30
                            ? context.getPackageManager().getInstallSourceInfo(context.getPackageName())
                            .getInstallingPackageName()
                            : context.getPackageManager().getInstallerPackageName(context.getPackageName());
                } catch (Exception e) {
                }
                // Any installer other than com.android.vending, including null, answers true at
                // once with no billing connection.
                if (!Intrinsics.areEqual(installer, "com.android.vending")) {
                    result.success(Boolean.TRUE);
                    return;
                }
                {
                    // Otherwise a billing connection decides. A 10-second timeout is posted first.
                    // done, the client and the timeout runnable sit in holders shared by the
                    // timeout, the listener and the failure paths, which all finish through
                    // PurchaseLinkCheck.complete.
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    BooleanHolder done = new BooleanHolder();
                    ObjectHolder clientHolder = new ObjectHolder();
                    ObjectHolder timeoutHolder = new ObjectHolder();
                    TimeoutRunnable pendingTimeout = new TimeoutRunnable(handler, done, timeoutHolder, clientHolder, result, 1);
                    timeoutHolder.value = pendingTimeout;
                    handler.postDelayed(pendingTimeout, 10000L);
                    BillingConnection billingClient;
                    try {
                        Context applicationContext = context.getApplicationContext();
                        BillingClientBuilder builder = new BillingClientBuilder(applicationContext);
                        builder.purchasesListener = new PurchasesListener(16);
                        builder.pendingPurchasesParams = new PendingPurchasesOptions(false);
                        billingClient = builder.build();
                        clientHolder.value = billingClient;
                    } catch (Exception e) {
                        // Failing to build the client answers false through the same completion
                        // helper, which is given the handler and the timeout holder.
                        PurchaseLinkCheck.complete(result, done, timeoutHolder, clientHolder, handler, false);
                        return;
                    }
                    BillingStateListener listener;
                    try {
                        listener = new BillingStateListener(done, billingClient, handler, timeoutHolder, clientHolder,
                                result);
                    } catch (Exception e) {
                        PurchaseLinkCheck.complete(result, done, timeoutHolder, clientHolder, handler, false);
                        return;
                    }
                    try {
                        // A normal return leaves result to the listener or the timeout; an
                        // exception falls through to complete with false.
                        billingClient.startConnection(listener);
                        return;
                    } catch (Exception e) {
                    }
                    PurchaseLinkCheck.complete(result, done, timeoutHolder, clientHolder, handler, false);
                }
                return;
            }
            case "measureLatency": {
                try {
                    // Latency is measured on the activity's worker pool. If the pool rejects the
                    // task, result answers a map with direct set to false.
                    activity.workerPool.execute(new TaskRunnable(call, context, result, 13));
                    return;
                } catch (RejectedExecutionException e) {
                    result.success(Collections.singletonMap("direct", Boolean.FALSE));
                    return;
                }
            }
            case "isTv": {
                Object uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE);
                uiModeManager.getClass();
                // True only when the current UI mode type is television.
                result.success(((UiModeManager) uiModeManager).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
                return;
            }
            case "vpnSettings": {
                // Opens the system VPN settings screen and succeeds without waiting for it.
                context.startActivity(new Intent("android.settings.VPN_SETTINGS"));
                result.success(null);
                return;
            }
            default: {
                result.notImplemented();
                return;
            }
        }
        {
            // Shared disconnect block: a connect still waiting for consent is failed as cancelled,
            // the stored config is dropped, and the service is sent a STOP action before result
            // succeeds.
            MethodResult pending = activity.pendingVpnResult;
            if (pending != null) {
                pending.error("cancelled", "Подключение отменено", null);
            }
            activity.pendingVpnResult = null;
            activity.configJson = null;
            Intent stopIntent = new Intent(context, DorvaLixVpnService.class);
            final Intent intent7 = stopIntent.setAction("STOP");
            context.startService(intent7);
            result.success(null);
        }
    }

    /**
     * Handles a key-event channel reply. A null reply, or one whose handled flag cannot be read,
     * counts as not handled, and the answer goes to the KeyEventCallback held by the nested
     * dispatcher's target.
     */
    @Override
    public void onKeyEventReply(final Object obj) {
        TaskDispatcher dispatcher = (TaskDispatcher) target;
        boolean z = false;
        if (obj != null) {
            try {
                z = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventCallback) dispatcher.target).onKeyEventHandled(z);
    }

    /**
     * Kind 18 closes the barcode scanner, 22 completes the wake-lock intent, and 23 sets a null
     * result. Any other kind cancels a scheduled future without interrupting a run already in
     * progress.
     */
    @Override
    public void onComplete(PendingTask task) {
        switch (kind) {
            case 18:
                ((BarcodeScanner) target).close();
                break;
            case 22:
                WakeLockRelease.completeIntent((Intent) target);
                break;
            case 23:
                ((TaskResultSource) target).setResult(null);
                break;
            default:
                ((ScheduledFuture) target).cancel(false);
                break;
        }
    }

    /**
     * Returns false only when no camera is bound, using NoCameraException to leave early. It
     * returns true even when the control is null and no zoom was applied.
     */
    @Override
    public boolean setZoom(float f) {
        ScannerHandler handler = (ScannerHandler) target;
        try {
            ScannerController scanner = handler.scanner;
            double zoom = f;
            CameraSession camera = scanner.camera;
            if (camera == null) {
                throw new NoCameraException();
            }
            CameraControlHandle control = camera.getControl();
            if (control != null) {
                ((CameraControlImpl) control).setZoomRatio((float) zoom);
            }
            return true;
        } catch (NoCameraException e) {
            return false;
        }
    }

    /**
     * General constructor. Callers pick kind to match the interface they will invoke, for example
     * kind 15 with a ScanSuccessHandler for deliver.
     */
    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Delegates to the VoidTransform target and casts its result to Void, so any non-null return
     * throws ClassCastException.
     */
    @Override
    public Object applyVoid(Object obj) {
        return (Void) ((VoidTransform) target).invoke(obj);
    }

}
