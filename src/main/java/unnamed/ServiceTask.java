package unnamed;

import android.os.SystemClock;

import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * 1: the periodic check, a probe when the last one is over 15 seconds old; 2: the stop after
 * the service was destroyed.
 */
public final class ServiceTask implements Runnable {
    public final DorvaLixVpnService service;
    public final int kind;

    public ServiceTask(DorvaLixVpnService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DorvaLixVpnService service = this.service;
        switch (this.kind) {
            case 1:
                if (service.configJson != null && SystemClock.elapsedRealtime() - service.lastProbeTime >= 15000L) {
                    service.onNetworkAvailable(null);
                }
                return;
            default:
                try {
                    service.stopVpn();
                }
                catch (Exception e) {
                }
        }
    }
}
