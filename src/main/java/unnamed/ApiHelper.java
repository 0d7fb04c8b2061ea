/*
 * Static one-line wrappers that forward to Android platform calls on handlers, contexts, icons,
 * display cutouts, view configuration, text views and notification action builders, so callers
 * reach them through a single class. No method holds state or checks its arguments, so a null
 * argument fails inside the forwarded call.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;

import java.util.concurrent.Executor;

public abstract class ApiHelper {

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Identical to createAsyncHandler; both return a handler whose posted messages are
     * asynchronous.
     */
    public static Handler createAsyncHandlerCompat(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    /**
     * The icon arrives as Object and is cast here, so anything but an Icon throws
     * ClassCastException; the other icon getters cast the same way.
     */
    public static int getIconResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static String getIconResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static int getIconType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

    /**
     * Posts with the fixed token "retry_token", so pending retries can be removed by that token
     * through the handler; returns false if the looper is quitting.
     */
    public static boolean postDelayedRetry(Handler handler, RetryTask runnable, long j) {
        return handler.postDelayed(runnable, "retry_token", j);
    }

    public static void setFirstBaselineToTopHeight(CompatTextView textView, int i2) {
        textView.setFirstBaselineToTopHeight(i2);
    }

    public static void setSemanticActionDefault(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }
}
