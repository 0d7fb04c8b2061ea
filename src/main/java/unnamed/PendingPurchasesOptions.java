package unnamed;

/** Pending purchases parameters of a billing client. */
public final class PendingPurchasesOptions {
    public final boolean prepaidPlans;

    public PendingPurchasesOptions(boolean prepaidPlans) {
        this.prepaidPlans = prepaidPlans;
    }
}
