package unnamed;

/** A billing product's type. */
public enum ProductType {
    INAPP, SUBS
}
