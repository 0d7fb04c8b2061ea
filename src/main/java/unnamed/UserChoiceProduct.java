package unnamed;

/** A product of the alternative billing choice as the Dart side gets it. */
public final class UserChoiceProduct {
    public final String id, offerToken;
    public final ProductType type;

    public UserChoiceProduct(String id, String offerToken, ProductType type) {
        this.id = id;
        this.offerToken = offerToken;
        this.type = type;
    }
}
