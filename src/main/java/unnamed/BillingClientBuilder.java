/*
 * Holds the context, the purchases listener and the pending-purchase options for a billing
 * connection. Each call to build() returns a new connection.
 */
package unnamed;

import android.content.Context;

/** Builds the billing client. */
public final class BillingClientBuilder {
    public final Context context;
    public PurchasesListener purchasesListener;
    public PendingPurchasesOptions pendingPurchasesParams;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    public BillingConnection build() {
        return new BillingConnection();
    }
}
