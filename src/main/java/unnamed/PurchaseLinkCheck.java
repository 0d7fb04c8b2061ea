/*
 * Settles a purchaseLinksAllowed call at most once. The timeout and the billing client both call
 * complete, and they share state through the holders.
 */
package unnamed;

import android.os.Handler;

/** Answers purchaseLinksAllowed once: later answers (timeout or client) are dropped. */
public final class PurchaseLinkCheck {
    private PurchaseLinkCheck() {
    }

    public static void complete(MethodResult result, BooleanHolder done, ObjectHolder timeoutHolder, ObjectHolder clientHolder, Handler handler, boolean allowed) {
        // A second caller returns here, so result.success runs only once.
        if (done.value) return;
        done.value = true;
        // Cancels the pending timeout and closes the client before answering.
        if (timeoutHolder.value != null) handler.removeCallbacks((Runnable) timeoutHolder.value);
        if (clientHolder.value != null) ((BillingConnection) clientHolder.value).endConnection();
        result.success(allowed);
    }
}
