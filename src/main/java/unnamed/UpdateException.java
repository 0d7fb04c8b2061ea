package unnamed;

/** An update request's failure with Play Core's install error code (-9: the store's service is missing). */
public final class UpdateException extends Exception {
    public final int errorCode;

    public UpdateException(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
