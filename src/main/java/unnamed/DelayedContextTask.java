package unnamed;

import android.content.Context;

/**
 * Kind 2, posted 500 ms after a connect asks for VPN consent: if consent is still pending (the
 * system dialog did not come up), it posts the alert that asks the user to allow the VPN. code is
 * the alert's id offset.
 */
public final class DelayedContextTask implements Runnable {
    final Context context;
    final int code;
    final int kind;

    public DelayedContextTask(Context context, int code, int kind) {
        this.context = context;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (context instanceof online.dorvalix.dorvalix.MainActivity && ((online.dorvalix.dorvalix.MainActivity) context).pendingVpnResult != null) {
            Notifications.show(context, "Разрешите создание VPN");
        }
    }
}
