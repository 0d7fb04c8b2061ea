/*
 * Turns one permission result for request code 1926 into a single callback completion: null when
 * the first grant result is granted, or a denial code string otherwise.
 */
package unnamed;

public final class CameraPermissionHandler
implements PermissionResultListener {
    public final PermissionCallback callback;
    public boolean handled;

    @Override
    public final boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays must be non-null; getClass throws NullPointerException otherwise.
        permissions.getClass();
        grantResults.getClass();
        // The handled flag makes this a one-shot listener, so later results, even with the same
        // code, return false and leave the callback alone.
        if (this.handled || requestCode != 1926) {
            return false;
        }
        this.handled = true;
        // An empty grantResults array counts as a denial, the same as a first result other than 0,
        // the Android granted value.
        if (grantResults.length != 0 && grantResults[0] == 0) {
            this.callback.complete(null);
        } else {
            this.callback.complete("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED");
        }
        return true;
    }

    public CameraPermissionHandler(PermissionCallback callback) {
        this.callback = callback;
    }
}
