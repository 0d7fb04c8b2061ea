package unnamed;

import android.os.Process;
import android.os.StrictMode;

/**
 * A runnable whose work is chosen by kind; 14 runs a NamedThreadFactory thread's task.
 */
public final class TaggedRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object task;

    public TaggedRunnable(Object owner, int kind, Object task) {
        this.owner = owner;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                // The factory's priority and thread policy apply on the new thread itself.
                NamedThreadFactory factory = (NamedThreadFactory) owner;
                Process.setThreadPriority(factory.priority);
                if (factory.threadPolicy != null) {
                    StrictMode.setThreadPolicy(factory.threadPolicy);
                }
                ((Runnable) task).run();
                return;
            }
        }
    }
}
