package unnamed;

/** An item handed to a dispatch target's delegate. */
public interface DispatchItem {
}
