/*
 * Runs one job for the VPN service, chosen by kind. Kind 0 makes one reachability probe for its
 * generation and reports it through onConnectResult only if the underlay generation did not change
 * meanwhile. Any other kind stops the VPN, leaves the foreground and stops the service.
 */
package unnamed;

import android.os.SystemClock;

import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * 0: one probe, reported through onConnectResult unless the underlay changed meanwhile; it ends
 * the in-flight flag. 1: the clean-up after the VPN was revoked.
 */
public final class ProbeTask implements Runnable {
    public final DorvaLixVpnService service;
    public final long generation;
    public final int kind;

    public ProbeTask(DorvaLixVpnService service, long generation, int kind) {
        this.service = service;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DorvaLixVpnService service = this.service;
        switch (this.kind) {
            case 0:
                try {
                    // Stale runs end here: a stopping service, a newer generation or no config
                    // means nothing is probed.
                    if (service.stopping || service.generation.get() != this.generation || service.configJson == null) return;
                    service.underlayChanged.set(false);
                    service.lastProbeTime = SystemClock.elapsedRealtime();
                    // Taken before the blocking probe, so an underlay change while it runs
                    // discards the result.
                    long underlaySnapshot = service.underlayGeneration.get();
                    boolean reachable = service.probeReachable();
                    if (underlaySnapshot == service.underlayGeneration.get()) service.onConnectResult(this.generation, reachable);
                }
                finally {
                    // Also runs after the early return and after exceptions, so probing is cleared
                    // on every kind-0 path.
                    service.probing.set(false);
                }
                return;
            default:
                service.stopVpn();
                service.stopForeground(true);
                service.stopSelf();
        }
    }
}
