/*
 * A value object pairing a purchase token with its product list. Equality requires the exact same
 * class and equal products and token. The hash mixes the class hash with both fields.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PendingPurchaseUpdate {
    public final List products;
    public final String purchaseToken;

    /**
     * The token comes first here, unlike the field order. The list reference is stored as given,
     * so changing that list later changes equals and hashCode.
     */
    public PendingPurchaseUpdate(String purchaseToken, List products) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!o.getClass().equals(PendingPurchaseUpdate.class)) return false;

        PendingPurchaseUpdate that = (PendingPurchaseUpdate) o;

        if (!Intrinsics.areEqual(products, that.products)) return false;
        return Intrinsics.areEqual(purchaseToken, that.purchaseToken);
    }

    @Override
    public final int hashCode() {
        int result = PendingPurchaseUpdate.class.hashCode();
        result = 31 * result + Objects.hashCode(products);
        // Objects.hashCode gives 0 for null, so when both fields are null the result is 31 × 31 ×
        // classHash.
        result = 31 * result + Objects.hashCode(purchaseToken);
        return result;
    }

    @Override
    public final String toString() {
        return "PlatformPendingPurchaseUpdate(products=" + products + ", purchaseToken=" + purchaseToken + ")";
    }
}
