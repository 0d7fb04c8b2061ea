package unnamed;

/**
 * Gets the activity's permission results; true when the listener handled the result.
 */
public interface PermissionResultListener {
    boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
