package unnamed;

/**
 * A retry that ApiHelper.postDelayedRetry posts under the "retry_token" token.
 */
public interface RetryTask extends Runnable {
}
