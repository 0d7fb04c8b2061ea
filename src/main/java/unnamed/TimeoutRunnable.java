/*
 * Ends the purchase-links check with false when it times out. It passes PurchaseLinkCheck.complete
 * the shared done flag, the holders of the timeout and the client, and the handler, so the timeout
 * and the normal answer share that state.
 */
package unnamed;

import android.os.Handler;

/** purchaseLinksAllowed's timeout, which answers false. */
public final class TimeoutRunnable implements Runnable {
    final Handler handler;
    final BooleanHolder done;
    final ObjectHolder timeoutHolder, clientHolder;
    final MethodResult result;
    final int kind;

    public TimeoutRunnable(Handler handler, BooleanHolder done, ObjectHolder timeoutHolder, ObjectHolder clientHolder, MethodResult result, int kind) {
        this.handler = handler;
        this.done = done;
        this.timeoutHolder = timeoutHolder;
        this.clientHolder = clientHolder;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        PurchaseLinkCheck.complete(result, done, timeoutHolder, clientHolder, handler, false);
    }
}
