package unnamed;

import kotlin.jvm.functions.Function0;
import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * True once the probe's result no longer counts: the service stops, restarts or changes underlay.
 */
public final class ProbeGuard implements Function0 {
    public final DorvaLixVpnService service;
    public final long generation;
    public final long underlay;

    public ProbeGuard(DorvaLixVpnService service, long generation, long underlay) {
        this.service = service;
        this.generation = generation;
        this.underlay = underlay;
    }

    @Override
    public final Object invoke() {
        return this.service.stopping || this.service.generation.get() != this.generation || this.service.probeCount.get() != this.underlay;
    }
}
