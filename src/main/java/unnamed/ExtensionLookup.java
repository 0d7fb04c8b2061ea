package unnamed;

/** The registry of extensions a schema reads with. */
public interface ExtensionLookup {
}
