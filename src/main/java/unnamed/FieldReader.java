package unnamed;

/** The reader a schema reads a message's fields from. */
public interface FieldReader {
}
