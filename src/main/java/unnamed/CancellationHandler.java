package unnamed;

/** The cancel handler a CompletedContinuation keeps (kotlinx.coroutines' CancelHandler). */
public interface CancellationHandler {
}
