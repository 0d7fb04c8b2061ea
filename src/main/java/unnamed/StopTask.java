package unnamed;

import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * 0: the STOP action; 1: a command without a config. Both stop Xray and the tun, then the service,
 * unless a newer command came meanwhile.
 */
public final class StopTask implements Runnable {
    public final DorvaLixVpnService service;
    public final long generation;
    public final int startId;
    public final int kind;

    public StopTask(DorvaLixVpnService service, long generation, int startId, int kind) {
        this.service = service;
        this.generation = generation;
        this.startId = startId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.service.generation.get() != this.generation) return;
        this.service.stopVpn();
        this.service.stopForeground(true);
        this.service.stopSelf(this.startId);
    }
}
