package unnamed;

/** Answers a channel result with a task's failure. */
public final class ResultErrorForwarder implements FailureListener {
    public final MethodResult result;

    public ResultErrorForwarder(MethodResult result) {
        this.result = result;
    }

    @Override
    public void onFailure(Exception exception) {
        result.error("error", exception.getMessage(), null);
    }
}
