package unnamed;

/** Holds the handle that a HandleClearer drops. */
public class HandleOwner {
    public OwnedHandle handle;
}
