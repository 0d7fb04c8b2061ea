/*
 * Chains two asynchronous billing checks and turns them into one boolean answer. Each path ends in
 * PurchaseLinkCheck.complete, which gets the shared flag, holders and handler this listener was
 * built with.
 */
package unnamed;

import android.os.Handler;

/** Answers purchaseLinksAllowed from the billing client: true only when setup and the external offer check both say OK (0). */
public final class BillingStateListener {
    final BooleanHolder done;
    final BillingConnection client;
    final Handler handler;
    final ObjectHolder timeoutHolder, clientHolder;
    final MethodResult result;

    public BillingStateListener(BooleanHolder done, BillingConnection client, Handler handler, ObjectHolder timeoutHolder, ObjectHolder clientHolder, MethodResult result) {
        this.done = done;
        this.client = client;
        this.handler = handler;
        this.timeoutHolder = timeoutHolder;
        this.clientHolder = clientHolder;
        this.result = result;
    }

    public void onBillingSetupFinished(int responseCode) {
        if (responseCode == 0) {
            // Only a successful setup goes on to the offer query. This same listener serves as the
            // availability callback, so onExternalOfferAvailability gives the final answer.
            client.isExternalOfferAvailable(this);
        } else {
            // A failed setup code is passed on as if it were the offer answer. Since it is
            // nonzero, it yields false; for example, code 3 gives false.
            onExternalOfferAvailability(responseCode);
        }
    }

    public void onExternalOfferAvailability(int responseCode) {
        PurchaseLinkCheck.complete(result, done, timeoutHolder, clientHolder, handler, responseCode == 0);
    }

    public void onBillingServiceDisconnected() {
        // A lost connection always answers false.
        PurchaseLinkCheck.complete(result, done, timeoutHolder, clientHolder, handler, false);
    }
}
