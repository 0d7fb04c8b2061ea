package unnamed;

/** The purchases listener a billing client needs; this app takes no purchases, so it keeps none. */
public final class PurchasesListener {
    public final int kind;

    public PurchasesListener(int kind) {
        this.kind = kind;
    }
}
