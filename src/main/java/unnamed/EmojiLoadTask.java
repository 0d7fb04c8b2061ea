package unnamed;

import android.content.Context;

/** Loads the emoji font for a context (TaskRunnable case 9 runs it). */
public final class EmojiLoadTask {
    public final Context context;

    public EmojiLoadTask(Context context) {
        this.context = context;
    }
}
