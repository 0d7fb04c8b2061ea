package unnamed;

/**
 * Answers the scanner's camera permission request on its channel call.
 */
public final class PermissionCallback {
    public MethodResult result;

    public PermissionCallback(MethodResult result) {
        this.result = result;
    }

    // errorCode is null when the permission was granted; a denial answers false, not an error.
    public void complete(Object errorCode) {
        result.success(errorCode == null);
    }
}
