package unnamed;

/** The result a CancelListener receives. */
public interface RequestResult {
}
