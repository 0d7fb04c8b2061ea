package unnamed;

import kotlin.jvm.functions.Function0;
import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * True once the probe's result no longer counts: the service stops, restarts or changes underlay.
 */
public final class ProbeGuard implements Function0 {
    public final DorvaLixVpnService service;
    public final long generation;
    public final long underlaySnapshot;

    public ProbeGuard(DorvaLixVpnService service, long generation, long underlaySnapshot) {
        this.service = service;
        this.generation = generation;
        this.underlaySnapshot = underlaySnapshot;
    }

    @Override
    public final Object invoke() {
        return this.service.stopping || this.service.generation.get() != this.generation || this.service.underlayGeneration.get() != this.underlaySnapshot;
    }
}
