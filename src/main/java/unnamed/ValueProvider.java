package unnamed;

/** Supplies a value on request (Firebase's Provider shape: its implementers override get()). */
public interface ValueProvider {
    Object get();
}
