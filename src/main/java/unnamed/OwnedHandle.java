package unnamed;

/** A handle a HandleOwner holds. */
public interface OwnedHandle {
}
