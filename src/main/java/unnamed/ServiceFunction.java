package unnamed;

import java.net.Socket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * 0: the socket protector (fd to Boolean); 1 and 2: keep the probe's current socket, proxied or
 * direct, where a new start command can close it.
 */
public final class ServiceFunction implements Function1 {
    public final DorvaLixVpnService service;
    public final int kind;

    public ServiceFunction(DorvaLixVpnService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return this.service.bindSocketToNetwork((Integer) value);
            default:
                this.service.socket = (Socket) value;
                return Unit.INSTANCE;
        }
    }
}
