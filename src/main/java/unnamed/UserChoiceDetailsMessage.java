/*
 * Carries the alternative billing choice to the Dart side: the original external transaction id,
 * the external transaction token and the products list, all stored as given.
 */
package unnamed;

import java.util.List;

/** The alternative billing choice as the Dart side gets it. */
public final class UserChoiceDetailsMessage {
    public final String originalExternalTransactionId, externalTransactionToken;
    public final List products;

    public UserChoiceDetailsMessage(String originalExternalTransactionId, String externalTransactionToken, List products) {
        this.originalExternalTransactionId = originalExternalTransactionId;
        this.externalTransactionToken = externalTransactionToken;
        this.products = products;
    }
}
