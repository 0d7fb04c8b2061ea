package unnamed;

/**
 * Attaches a completer to the work that will complete it (CallbackToFutureAdapter's Resolver); the
 * returned object is only a label.
 */
public interface CompleterResolver {
    Object runShutdown(FutureCompleter completer);
}
