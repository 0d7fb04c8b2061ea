package unnamed;

import android.content.Context;

import online.dorvalix.dorvalix.MainActivity;

/**
 * Posted 500 ms after a connect asks for VPN consent: if consent is still pending (the
 * system dialog did not come up), it posts the alert that asks the user to allow the VPN.
 */
public final class VpnConsentReminder implements Runnable {
    final Context context;

    public VpnConsentReminder(Context context, int code, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        if (context instanceof MainActivity && ((MainActivity) context).pendingVpnResult != null) {
            Notifications.show(context, "Разрешите создание VPN");
        }
    }
}
