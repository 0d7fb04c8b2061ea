/*
 * Every test here appends each callback's outcome to the shared list got and then compares it with
 * an exact expected sequence, so the order of execute calls matters. Most jobs run on the inline
 * executor direct, so their effects are visible as soon as execute returns. The emoji helper
 * instead runs its job on a one-thread pool and waits for the pool to terminate, which the job
 * itself triggers when the load ends. The task listener test registers several TaskDispatcher jobs
 * on one PendingTaskImpl and fires them all with a single setResult.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.os.PowerManager;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** TaskRunnable's and TaskDispatcher's remaining callback branches, run as their executors and tasks run them. */
@RunWith(RobolectricTestRunner.class)
public class CallbackBranchesTest {
    /**
     * JUnit creates a new test instance per method, so each test starts with an empty list.
     */
    private final List<Object> got = new ArrayList<>();
    /**
     * Runs each job on the calling thread, so no test needs to wait for a result.
     */
    private final Executor direct = Runnable::run;

    @Test
    public void taskRunnableForwardsEachJobToItsTarget() {
        ResultRelay relay = new ResultRelay(new ResultRelay.Listener() {
            public void onResults(List results) { got.add(results); }
            public void onError(Throwable error) { got.add(error); }
        });
        RuntimeException err = new RuntimeException();
        // With a non-null error the relay reports only the error, so results [1] never arrive;
        // with a null error the results [2] are delivered.
        direct.execute(new TaskRunnable(err, relay, asList(1), 0));
        direct.execute(new TaskRunnable(null, relay, asList(2), 0));
        ResultDispatcher events = new ResultDispatcher() {
            public void onPrimaryEvent(String key, PrimaryEvent e) { got.add("p" + key); }
            public void onSecondaryEvent(String key, SecondaryEvent e) { got.add("s" + key); }
        };
        // Job 1 routes the source's key to the primary event handler and job 2 to the secondary
        // one, giving "pa" then "sb".
        direct.execute(new TaskRunnable(events, null, new EventSource("a"), null, 1));
        direct.execute(new TaskRunnable(events, null, new EventSource("b"), null, 2));
        // Job 99 hands the entry to the processor, which records its key "k".
        direct.execute(new TaskRunnable((EntryProcessor) (t, e) -> got.add(e.getKey()), null, new AbstractMap.SimpleEntry<>("k", 1), 99));
        assertEquals(asList(err, asList(2), "pa", "sb", "k"), got);
    }

    @Test
    public void payloadGoesToTheFirstSessionWithTheIdAndAChannel() {
        // Sessions "x" has no channel, the first "s" records the payload, and the second "s" would
        // fail the test if reached.
        BleSession noChannel = new BleSession("x"), first = new BleSession("s"), second = new BleSession("s");
        first.channel = got::add;
        second.channel = p -> fail();
        ChannelPayload payload = new ChannelPayload() {};
        ArrayList<BleSession> sessions = new ArrayList<>(asList(noChannel, first, second));
        // "x" finds no channel, "s" stops at the first matching session, and "none" matches
        // nothing, so the payload is recorded once.
        for (String id : new String[] {"x", "s", "none"}) direct.execute(new TaskRunnable(sessions, payload, id, 3));
        // A channel that throws must not make the job throw out of execute, and it adds nothing to
        // got.
        noChannel.channel = p -> { throw new IllegalArgumentException(); };
        direct.execute(new TaskRunnable(sessions, payload, "x", 3));
        assertEquals(asList(payload), got);
    }

    @Test
    public void dispatchTargetsRunByReadinessAndCompleteWithTheDelegatesOutcome() {
        DispatchTarget target = new DispatchTarget(got::add);
        FallbackDispatchTarget fallback = new FallbackDispatchTarget(i -> { throw new IllegalStateException(); });
        Runnable yes = () -> got.add("ready"), no = () -> got.add("not");
        // Before ready is set, both targets run the "not" runnable.
        direct.execute(new TaskRunnable(target, yes, no, 5));
        direct.execute(new TaskRunnable(fallback, yes, no, 8));
        target.ready = fallback.ready = true;
        direct.execute(new TaskRunnable(target, yes, no, 5));
        direct.execute(new TaskRunnable(fallback, yes, no, 8));
        DispatchItem item = new DispatchItem() {};
        ResultCompleter ok = new ResultCompleter(), failed = new ResultCompleter();
        // The plain target passes the item to its delegate and completes ok without a failure; the
        // fallback's delegate throws, and that exception becomes the completer's failure.
        direct.execute(new TaskRunnable(target, item, ok));
        direct.execute(new TaskRunnable(fallback, item, failed));
        assertEquals(asList("not", "not", "ready", "ready", item), got);
        assertTrue(ok.future.done && ok.future.failure == null);
        assertTrue(failed.future.failure instanceof IllegalStateException);
    }

    private Throwable loadEmoji(Application app) throws Exception {
        // A single-thread pool, so the job and anything it submits to the same pool run in turn.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        Throwable[] failure = new Throwable[1];
        pool.execute(new TaskRunnable(new EmojiLoadTask(app), new LoadListener() {
            public void onLoaded(ByteBuffer font) { fail(); }
            public void onFailed(Throwable error) { failure[0] = error; }
        }, pool, 9));
        // The pool is shut down once the load has ended, either way.
        assertTrue(pool.awaitTermination(60, TimeUnit.SECONDS));
        return failure[0];
    }

    @Test
    public void emojiLoadFailsWithoutAProviderAndElseLoadsOnThePool() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no provider registered the load fails at once with this message.
        assertTrue(loadEmoji(app).getMessage().contains("font provider not available"));
        // Registers a provider marked as a system app for the emoji font action, so the lookup
        // finds it and the fetch moves on to the pool.
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "emoji.fonts";
        info.providerInfo.packageName = "fonts.app";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
        // The provider is listed but does not answer: the fetch on the pool fails.
        assertTrue(loadEmoji(app) instanceof PackageManager.NameNotFoundException);
    }

    @Test
    public void taskListenersDeliverReleaseCompleteAndCancel() throws Exception {
        PendingTaskImpl task = new PendingTaskImpl();
        MethodResult result = new MethodResult() {
            public void success(Object r) { got.add(r); }
            public void error(String c, String m, Object d) { fail(); }
            public void notImplemented() { fail(); }
        };
        // Job 12 forwards the task result to MethodResult.success, giving "v".
        task.addOnSuccessListener(direct, new TaskDispatcher(12, new ResultForwarder(result, 0)));
        // Job 3 with a reply callback for id 3 passes the result on prefixed with "reply ".
        task.addOnSuccessListener(direct, new TaskDispatcher(3, new ReplyCallback(3, r -> got.add("reply " + r))));
        PowerManager.WakeLock lock = ((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t");
        lock.acquire();
        // The lock is filed under id 7, which job 22 reads from the intent extra and releases on
        // completion.
        WakeLockRelease.locks.put(7, lock);
        task.addOnCompleteListener(direct, new TaskDispatcher(22, new Intent().putExtra("androidx.contentpager.content.wakelockid", 7)));
        TaskResultSource operation = new TaskResultSource();
        // Job 23 completes the operation's own task when this one completes.
        task.addOnCompleteListener(direct, new TaskDispatcher(23, operation));
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> timeout = timer.schedule(() -> {}, 1, TimeUnit.HOURS);
        // Job 0 with a scheduled future cancels it on completion, so the hour-long timeout never
        // fires.
        task.addOnCompleteListener(direct, new TaskDispatcher(0, timeout));
        // setResult runs success listeners and then complete listeners in registration order on
        // the calling thread.
        task.setResult("v");
        timer.shutdown();
        assertEquals(asList("v", "reply v"), got);
        assertFalse(lock.isHeld());
        assertTrue(operation.task.outcome.done && timeout.isCancelled());
    }

    @Test
    public void voidTransformHandsItsValueToTheFunction() {
        // got.add returns true, so the function returns null; applyVoid passes "x" in and returns
        // that null.
        assertNull(new TaskDispatcher(0, (VoidTransform) v -> got.add(v) ? null : v).applyVoid("x"));
        assertEquals("x", got.get(0));
    }
}
