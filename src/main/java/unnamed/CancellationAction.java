package unnamed;

/** The onCancellation action a CompletedContinuation keeps. */
public interface CancellationAction {
}
