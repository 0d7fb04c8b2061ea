package unnamed;

/** One product of a user's alternative billing choice. */
public final class ChoiceProduct {
    public final String id, offerToken, type;

    public ChoiceProduct(String id, String offerToken, String type) {
        this.id = id;
        this.offerToken = offerToken;
        this.type = type;
    }
}
