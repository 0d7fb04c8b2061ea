// Stand-in for the Play billing client, which needs the store's billing service. Setup answers
// setupResponse and the external offer check answers externalOfferResponse, on the main looper;
// both are -2 (FEATURE_NOT_SUPPORTED) until set (0 is OK).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class BillingConnection {
    public static volatile int setupResponse = -2;
    public static volatile int externalOfferResponse = -2;
    public boolean connected;

    public void startConnection(BillingStateListener listener) {
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(setupResponse));
    }

    public void isExternalOfferAvailable(BillingStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onExternalOfferAvailability(externalOfferResponse));
    }

    public void endConnection() {
        connected = false;
    }
}
