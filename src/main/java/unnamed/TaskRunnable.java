/*
 * Single Runnable that holds up to three untyped arguments and a caseId, and on run casts them for
 * the job that caseId selects. The jobs include relaying results to a listener, forwarding events
 * to a dispatcher, and delivering a payload to a BleSession. Others schedule a PendingEvent on a
 * backend, run a delegate and complete a ResultCompleter, or start emoji metadata loading. The
 * rest handle Firebase intents and token deletion, route a push message, probe a host outside the
 * VPN, or process a map entry. The typed constructors fix caseId and argument order. With the
 * generic constructor, a mismatch shows up as a ClassCastException only when run executes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import online.dorvalix.dorvalix.MainActivity;
import online.dorvalix.dorvalix.DorvaLixVpnService;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run: values 0 to 13 have their own branches, and every other value
     * runs the entry-processing default.
     */
    public final int caseId;
    /**
     * arg0 to arg2 are stored as Object and cast by run according to caseId, so their meaning
     * changes from case to case.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

	/**
	 * For cases 1 and 2: stores the dispatcher, the event source and the event, in that order, as
	 * arg0 to arg2.
	 */
	public TaskRunnable(final ResultDispatcher arg0, final EventKeyFactory arg1, final EventSource arg2, final Object arg3, final int caseId) {
		this.caseId = caseId;
		this.arg0 = arg0;
		this.arg1 = arg2;
		this.arg2 = arg3;
	}
    
	/**
	 * Fixes case 4, with the scheduler, the transport target and the pending event as arg0 to
	 * arg2.
	 */
	public TaskRunnable(final EventScheduler arg0, final TransportTarget arg1, final ScheduleCallback arg2, final PendingEvent arg3) {
		this.caseId = 4;
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg3;
	}
    
	/**
	 * Fixes case 7 for the fallback target; case 6 below stores the same three roles for the
	 * primary target.
	 */
	public TaskRunnable(final FallbackDispatchTarget arg0, final DispatchItem arg1, final ResultCompleter arg2) {
		this.caseId = 7;
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
    
	public TaskRunnable(final DispatchTarget arg0, final DispatchItem arg1, final ResultCompleter arg2) {
		this.caseId = 6;
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
    
	/**
	 * Generic form: caseId and the objects must match what the corresponding branch of run casts
	 * them to.
	 */
	public TaskRunnable(final Object arg0, final Object arg1, final Object arg2, final int caseId) {
		this.caseId = caseId;
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
    
    @Override
    public final void run() {
        switch (this.caseId) {
            // Exactly one callback fires. A non-null Throwable wins and the list is ignored;
            // otherwise the list, possibly null, goes to onResults.
            case 0: {
                final Throwable t = (Throwable)this.arg0;
                final ResultRelay relay = (ResultRelay)this.arg1;
                final List list = (List)this.arg2;
                if (t != null) {
                    relay.listener.onError(t);
                    return;
                }
                relay.listener.onResults(list);
                return;
            }
            // Cases 1 and 2 derive the dispatcher key from the event source at run time and differ
            // only in which dispatcher method receives the event.
            case 1: {
                ((ResultDispatcher)this.arg0).onPrimaryEvent(EventKeyFactory.keyFor((EventSource)this.arg1), (PrimaryEvent)this.arg2);
                return;
            }
            case 2: {
                ((ResultDispatcher)this.arg0).onSecondaryEvent(EventKeyFactory.keyFor((EventSource)this.arg1), (SecondaryEvent)this.arg2);
                return;
            }
            // Hands the payload to the first session whose id equals sessionId. No match, a null
            // channel, or an IllegalArgumentException while searching or delivering all end the
            // task silently.
            case 3: {
                final ArrayList sessions = (ArrayList)this.arg0;
                final ChannelPayload payload = (ChannelPayload)this.arg1;
                final String sessionId = (String)this.arg2;
                try {
                    final ArrayList<BleSession> typedSessions = sessions;
                    final String targetId = sessionId;
                    Object o = null;
                    final Iterator<BleSession> iterator = typedSessions.iterator();
                    while (iterator.hasNext()) {
                        final BleSession next = iterator.next();
                        if (Intrinsics.areEqual(next.getId(), targetId)) {
                            o = next;
                            break;
                        }
                    }
                    final BleSession bleSession = (BleSession)o;
                    if (bleSession != null) {
                        final SessionChannel channel = bleSession.getChannel();
                        if (channel != null) {
                            channel.deliver(payload);
                            return;
                        }
                    }
                }
                catch (final IllegalArgumentException ex) {}
                return;
            }
            // An unregistered backend name is only logged. Otherwise the backend decorates the
            // event, and a PersistEventTask stores it inside the scheduler guard's critical
            // section. Any exception is logged, so nothing escapes to the executor.
            case 4: {
                final EventScheduler scheduler = (EventScheduler)this.arg0;
                final TransportTarget target = (TransportTarget)this.arg1;
                final String backendName = target.backendName;
                final PendingEvent event = (PendingEvent)this.arg2;
                scheduler.getClass();
                try {
                    final EventBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        final String message = "Transport backend '" + backendName + "' is not registered";
                        EventScheduler.LOGGER.warning(message);
                        new IllegalArgumentException(message);
                        return;
                    }
                    // The cast means a backend of any other type throws ClassCastException, which
                    // the catch below logs.
                    final PendingEvent decorated = ((DefaultEventBackend)backend).decorate(event);
                    scheduler.guard.runCriticalSection(new PersistEventTask(scheduler, target, decorated, 0));
                }
                catch (final Exception ex2) {
                    EventScheduler.LOGGER.warning("Error scheduling event " + ex2.getMessage());
                }
                return;
            }
            // Cases 5 and 8 run the first runnable when the ready flag is set and the second one
            // otherwise; the flag is read once, when the task runs.
            case 5: {
                final DispatchTarget dispatchTarget = (DispatchTarget)this.arg0;
                final Runnable runnable = (Runnable)this.arg1;
                final Runnable runnable2 = (Runnable)this.arg2;
                if (dispatchTarget.ready) {
                    runnable.run();
                    return;
                }
                runnable2.run();
                return;
            }
            // Cases 6 and 7 complete the completer with null once the delegate accepts the item,
            // or with the RuntimeException it threw. Other throwables are not caught here.
            case 6: {
                final DispatchTarget dispatchTarget2 = (DispatchTarget)this.arg0;
                final DispatchItem item = (DispatchItem)this.arg1;
                final ResultCompleter completer = (ResultCompleter)this.arg2;
                try {
                    dispatchTarget2.delegate.accept(item);
                    completer.set(null);
                    return;
                }
                catch (final RuntimeException ex3) {
                    completer.setException(ex3);
                    return;
                }
            }
            case 7: {
                final FallbackDispatchTarget fallbackTarget = (FallbackDispatchTarget)this.arg0;
                final DispatchItem item2 = (DispatchItem)this.arg1;
                final ResultCompleter completer2 = (ResultCompleter)this.arg2;
                try {
                    fallbackTarget.delegate.accept(item2);
                    completer2.set(null);
                    return;
                }
                catch (final RuntimeException ex4) {
                    completer2.setException(ex4);
                    return;
                }
            }
            case 8: {
                final FallbackDispatchTarget fallbackTarget2 = (FallbackDispatchTarget)this.arg0;
                final Runnable runnable3 = (Runnable)this.arg1;
                final Runnable runnable4 = (Runnable)this.arg2;
                if (fallbackTarget2.ready) {
                    runnable3.run();
                    return;
                }
                runnable4.run();
                return;
            }
            // A null config becomes a RuntimeException so that it takes the same failure path as
            // any other error.
            case 9: {
                final EmojiLoadTask loadTask = (EmojiLoadTask)this.arg0;
                final LoadListener listener = (LoadListener)this.arg1;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)this.arg2;
                try {
                    final EmojiConfig config = EmojiConfigFactory.create(loadTask.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    final FontMetadataLoader loader = (FontMetadataLoader)config.metadataLoader;
                    // The executor is assigned under the loader's lock. Only then is load called,
                    // with a callback holding the listener and the same pool.
                    synchronized (loader.lock) {
                        loader.executor = threadPoolExecutor;
                    }
                    config.metadataLoader.load(new LoadCallback(listener, threadPoolExecutor));
                }
                catch (final Throwable t2) {
                    // On any failure the listener is told and the pool is shut down, since no load
                    // will use it.
                    listener.onFailed(t2);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            // setResult(null) runs in finally, so the result source completes even when
            // handleIntent throws; that exception still propagates out of run.
            case 10: {
                final FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService)this.arg0;
                final Intent intent = (Intent)this.arg1;
                final TaskResultSource resultSource = (TaskResultSource)this.arg2;
                try {
                    firebaseMessagingService.handleIntent(intent);
                }
                finally {
                    resultSource.setResult(null);
                }
                return;
            }
            // Deletes the messaging token. The id-task chain is used when the service is available
            // and its version code is at least 261200000. Otherwise a bundle with delete set to 1
            // goes over the RPC channel.
            case 11: {
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.arg0;
                final TaskResultSource resultSource2 = (TaskResultSource)this.arg1;
                final TokenHolder tokenHolder = (TokenHolder)this.arg2;
                firebaseMessaging.getClass();
                try {
                    final MessagingRpc rpc = firebaseMessaging.rpc;
                    final boolean available = rpc.isServiceAvailable();
                    final boolean b = available && ((ServiceMetadata)rpc.metadata).getVersionCode() >= 261200000;
                    PendingTask pendingTask;
                    if (available && b) {
                        final ExecutorService executorService = ExecutorFactory.create();
                        pendingTask = ((DefaultIdProvider)(IdProvider)rpc.idProvider).getIdTask()
                                .thenAsync(executorService, new DeleteTokenStep(rpc, executorService, 0))
                                .thenAsync(executorService, new DeleteTokenFinishStep(rpc, 0));
                    }
                    else {
                        final RpcChannel channel = (RpcChannel)rpc.rpcChannel;
                        channel.getClass();
                        final Bundle bundle = new Bundle();
                        bundle.putString("delete", "1");
                        pendingTask = channel.send(ServiceMetadata.getSenderId((AppHandle)channel.app), bundle, available)
                                .thenApply(DirectExecutors.direct(), new RpcReplyReader(27, channel));
                    }
                    // Blocks until the request finishes. Only then are the stored token for this
                    // subtype and sender removed, the source completed and tokenChanged called. An
                    // exception anywhere completes the source exceptionally instead.
                    TaskAwaiter.await(pendingTask);
                    FirebaseMessaging.getStore(firebaseMessaging.context).deleteToken(firebaseMessaging.getSubtype(), ServiceMetadata.getSenderId(firebaseMessaging.app));
                    resultSource2.setResult(null);
                    firebaseMessaging.tokenChanged((String)tokenHolder.token, true);
                }
                catch (final Exception ex5) {
                    resultSource2.setException(ex5);
                }
                return;
            }
            // pendingResult.finish() is in finally, so the broadcast is always finished, even when
            // storing or dispatching throws.
            case 12: {
                final PushMessage pushMessage = (PushMessage)this.arg0;
                final Context context = (Context)this.arg1;
                final BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult)this.arg2;
                try {
                    if (pushMessage.getNotification() != null) {
                        MessageStore.getInstance().store(pushMessage);
                    }
                    // In the foreground the message goes to a MessageLiveData singleton, created
                    // on first use.
                    if (AppState.isForeground(context)) {
                        if (MessageLiveData.instance == null) {
                            MessageLiveData.instance = new MessageLiveData();
                        }
                        MessageLiveData.instance.post(pushMessage);
                    }
                    else {
                        // In the background the whole message is flattened to bytes with a Parcel
                        // and passed as the notification extra for the background service.
                        final Intent intent2 = new Intent(context, FlutterFirebaseMessagingBackgroundService.class);
                        final Parcel parcel = Parcel.obtain();
                        pushMessage.writeToParcel(parcel, 0);
                        intent2.putExtra("notification", parcel.marshall());
                        final BaseBundle bundle = pushMessage.bundle;
                        String priority;
                        if ((priority = bundle.getString("google.original_priority")) == null) {
                            priority = bundle.getString("google.priority");
                        }
                        // Only high, taken from google.original_priority or else google.priority,
                        // counts as high priority. Example: original_priority normal with priority
                        // high gives false, because the original value is found first.
                        boolean highPriority = true;
                        if (!"high".equals(priority)) {
                            "normal".equals(priority);
                            highPriority = false;
                        }
                        FlutterFirebaseMessagingBackgroundService.enqueueMessageProcessing(context, intent2, highPriority);
                    }
                }
                finally {
                    pendingResult.finish();
                }
                return;
            }
            // Probes whether host:port is reachable on a physical, non-VPN network. It answers
            // direct true with elapsed milliseconds on the first successful connection, or direct
            // false on any failure.
            case 13: {
                final MethodCall call = (MethodCall)this.arg0;
                final MainActivity mainActivity = (MainActivity)this.arg1;
                final MethodResult resultHandle = (MethodResult)this.arg2;
                Map singletonMap;
                probe: {
                    try {
                        final String hostArgument = (String)call.argument("host");
                        final String host = (hostArgument == null) ? "" : hostArgument;
                        Integer value;
                        if ((value = (Integer)call.argument("port")) == null) {
                            value = 0;
                        }
                        // The host must be non-blank and at most 253 characters, and the port must
                        // be 1 to 65535. A missing port becomes 0 and fails, as does a missing
                        // host, which becomes empty.
                        if (StringsKt.isBlank(host) || host.length() > 253 || 1 > value || value >= 65536) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        final Object systemService = mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        systemService.getClass();
                        final ConnectivityManager connectivityManager = (ConnectivityManager)systemService;
                        final DorvaLixVpnService vpnService = DorvaLixVpnService.instance;
                        Network network;
                        // Prefer the network underlying the running VPN, else find a physical one
                        if (vpnService == null || (network = vpnService.getUnderlyingNetwork()) == null) {
                            network = NetworkResolver.resolve(connectivityManager, (Network)null);
                        }
                        if (network == null) {
                            throw new IllegalStateException("no physical network");
                        }
                        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities == null) {
                            throw new IllegalStateException("network lost");
                        }
                        // The chosen network must report NOT_VPN and no VPN transport, so the
                        // probe never measures a path through the tunnel.
                        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            throw new IllegalStateException("Check failed.");
                        }
                        final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        final InetAddress[] allByName = network.getAllByName(host);
                        allByName.getClass();
                        List addresses;
                        // At most the first 8 resolved addresses are tried, in the order the
                        // resolver returned them.
                        if (8 >= allByName.length) {
                            addresses = ArraysKt.toList(allByName);
                        }
                        else {
                            addresses = Arrays.asList(ArraysKt.copyOfRange(allByName, 0, 8));
                            addresses.getClass();
                        }
                        final Iterator iterator2 = addresses.iterator();
                        while (iterator2.hasNext()) {
                            final InetAddress inetAddress = (InetAddress)iterator2.next();
                            // The whole probe has a 3000 ms budget measured from just before
                            // resolving. Once it is used up, this exception ends the probe with
                            // direct false instead of trying further addresses.
                            final int remaining = 3000 - (int)((SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1000000L);
                            if (remaining <= 0) {
                                throw new IllegalStateException("Check failed.");
                            }
                            final Socket socket;
                            try {
                                socket = network.getSocketFactory().createSocket();
                            }
                            catch (final Exception ex6) {
                                continue;
                            }
                            try {
                                try {
                                    socket.getClass();
                                    final VpnService protector = DorvaLixVpnService.instance;
                                    // With a service instance, the socket is protected so that it
                                    // bypasses the tunnel, and a refused protect fails. Without an
                                    // instance, it fails only when the running flag is set. Either
                                    // failure moves on to the next address.
                                    if (protector != null ? !protector.protect(socket) : DorvaLixVpnService.running) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                    // Each connect gets at most 1200 ms and never more than
                                    // remains. Example: with 500 ms left, the timeout is 500.
                                    socket.connect(new InetSocketAddress(inetAddress, (int)value), Math.min(remaining, 1200));
                                }
                                catch (final Throwable t3) {
                                    // closeFinally closes the socket and the throwable is
                                    // rethrown, so an Exception reaches the catch below and the
                                    // next address is tried.
                                    CloseableKt.closeFinally(socket, t3);
                                    throw t3;
                                }
                                socket.close();
                            }
                            catch (final Exception ex7) {
                                continue;
                            }
                            // milliseconds covers everything since the probe started, including
                            // resolution and failed attempts. Example: 1,234,567,890 ns gives
                            // 1234.
                            final Pair[] array = { new Pair("direct", Boolean.TRUE), new Pair("milliseconds", (Integer)(int)((SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1000000L)) };
                            singletonMap = MapsKt.mapOf(array);
                            break probe;
                        }
                        // Reached when every address failed. The catch below turns this, and any
                        // other Exception from validation or network lookup, into direct false.
                        throw new IllegalStateException("Check failed.");
                    }
                    catch (final Exception ex8) {}
                    singletonMap = Collections.singletonMap("direct", Boolean.FALSE);
                    singletonMap.getClass();
                }
                // The result is posted to the main looper through ResultDelivery instead of being
                // answered on this thread.
                new Handler(Looper.getMainLooper()).post(new ResultDelivery(resultHandle, singletonMap, 0));
                return;
            }
            // Any caseId not matched above passes the target and the map entry to the
            // EntryProcessor.
            default: {
                ((EntryProcessor)this.arg0).process((EntryTarget)this.arg1, (Map.Entry)this.arg2);
                return;
            }
        }
    }
}
