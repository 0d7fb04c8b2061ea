/*
 * Two callbacks: onCancel for cancellation, and onResult, which carries a RequestResult.
 */
package unnamed;

public interface CancelListener {
    void onCancel();
    void onResult(RequestResult paramRequestResult);
}
