package unnamed;

/**
 * Wraps an exception thrown by a coroutine dispatcher; the message names the dispatcher and the
 * coroutine context.
 */
public final class CoroutineDispatcherException extends Exception {
    public final Throwable cause;

    public CoroutineDispatcherException(Throwable cause, TaskDispatcher dispatcher, kotlin.coroutines.CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.cause = cause;
    }

    /**
     * The cause of the thrown exception.
     */
    @Override
    public final Throwable getCause() {
        return cause;
    }
}
