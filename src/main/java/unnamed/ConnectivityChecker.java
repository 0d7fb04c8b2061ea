/*
 * Decides whether the internet is reachable by racing up to two connection probes on a two-thread
 * pool within an 8-second overall budget. The second probe starts only if the first has not
 * succeeded within 300 ms. A shared cancel signal can abort at any point. Sockets the probes place
 * in openSockets are closed afterwards.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConnectivityChecker {
    public static final List PROBE_TARGETS = CollectionsKt.listOf(new ProbeTarget[]{new ProbeTarget(HttpURLConnection.HTTP_NO_CONTENT, "", "/generate_204", ""), new ProbeTarget(HttpURLConnection.HTTP_OK, "", "/library/test/success.html", "Success")});
    public final int proxyPort;
    public final Function1 socketState;
    public final Function0 cancelSignal;
    public final ConcurrentHashMap.KeySetView openSockets;

    public ConnectivityChecker(int proxyPort, Function1 socketState, Function0 cancelSignal) {
        this.proxyPort = proxyPort;
        this.socketState = socketState;
        this.cancelSignal = cancelSignal;
        this.openSockets = ConcurrentHashMap.newKeySet();
    }

    /**
     * Gives a per-operation timeout in milliseconds from the time left to the deadline, capped at
     * 4000 and floored at 1. With 2.5 s left it returns 2500, and with 7 s left it returns 4000.
     * It throws SocketTimeoutException when no time is left or cancellation was signalled.
     */
    public static final int computeTimeout(long deadline, ConnectivityChecker connectivityChecker) throws SocketTimeoutException {
        long remainingMillis = (deadline - System.nanoTime()) / 1000000;
        if (remainingMillis <= 0 || ((Boolean) connectivityChecker.cancelSignal.invoke()).booleanValue()) {
            throw new SocketTimeoutException();
        }
        long capped = remainingMillis > 4000 ? 4000 : remainingMillis;
        int timeout = (int) capped;
        return timeout < 1 ? 1 : timeout;
    }

    public final boolean isInternetReachable() {
        ConcurrentHashMap.KeySetView keySetView = this.openSockets;
        // 8000000000 ns is the 8-second deadline shared by both probes and the polling loop.
        long deadline = System.nanoTime() + 8000000000L;
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        ExecutorCompletionService completionService = new ExecutorCompletionService(executorService);
        try {
            List targets = PROBE_TARGETS;
            completionService.submit(new ConnectionProbe(this, (ProbeTarget) targets.get(0), deadline));
            Future firstResult = completionService.poll(300L, TimeUnit.MILLISECONDS);
            Function0 cancelSignal = this.cancelSignal;
            // number of probes still running once the second one is submitted
            int pending;
            // A first probe that fails within 300 ms leaves pending at 0, so after the increment
            // only the second probe is awaited. A probe still running leaves it at 1, so both are
            // awaited.
            if (firstResult != null) {
                if (((Boolean) firstResult.get()).booleanValue()) {
                    // A success still reports false if cancellation arrived in the meantime.
                    return !((Boolean) cancelSignal.invoke()).booleanValue();
                }
                pending = 0;
            } else {
                pending = 1;
            }
            if (((Boolean) cancelSignal.invoke()).booleanValue()) {
                return false;
            }
            pending = pending + 1;
            completionService.submit(new ConnectionProbe(this, (ProbeTarget) targets.get(1), deadline));
            // Polls in 100 ms steps and stops with false once every probe has failed, cancellation
            // is signalled or the deadline passes.
            while (true) {
                if (pending <= 0 || ((Boolean) cancelSignal.invoke()).booleanValue() || System.nanoTime() >= deadline) {
                    return false;
                }
                Future nextResult = completionService.poll(100L, TimeUnit.MILLISECONDS);
                if (nextResult == null) {
                    continue;
                }
                pending--;
                if (((Boolean) nextResult.get()).booleanValue()) {
                    return !((Boolean) cancelSignal.invoke()).booleanValue();
                }
            }
        } catch (Exception e2) {
            // Any failure, including an interrupted poll or a probe exception surfaced by get,
            // counts as unreachable.
            return false;
        } finally {
            // Closing the recorded sockets and calling shutdownNow stops probes still blocked on
            // I/O after an early return.
            for (Object socket : keySetView) {
                try {
                    ((Socket) socket).close();
                } catch (Exception unused) {
                }
            }
            executorService.shutdownNow();
        }
    }
}
