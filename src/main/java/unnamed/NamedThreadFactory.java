/*
 * Creates threads from the platform default factory, wrapping each runnable in a TaggedRunnable
 * that receives this factory and its settings, and naming every thread with a shared prefix and a
 * running number.
 */
package unnamed;

import android.os.StrictMode;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory
implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    public final AtomicLong counter;
    public final String namePrefix;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final int priority;

    @Override
    public final Thread newThread(Runnable runnable) {
        // The task handed to the default factory is the wrapper, so whatever TaggedRunnable does
        // runs around the original runnable on the new thread.
        TaggedRunnable task = new TaggedRunnable(this, 14, runnable);
        Thread thread = DEFAULT_FACTORY.newThread(task);
        // getAndIncrement gives each thread a distinct number even under concurrent calls,
        // starting at 0, so a prefix of "Worker" yields "Worker Thread #0", then "Worker Thread
        // #1".
        long index = this.counter.getAndIncrement();
        thread.setName(this.namePrefix + " Thread #" + index);
        return thread;
    }

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
        this.counter = new AtomicLong();
    }
}
