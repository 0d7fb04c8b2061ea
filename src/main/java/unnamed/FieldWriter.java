package unnamed;

/** The writer a schema writes a message's fields to. */
public interface FieldWriter {
}
