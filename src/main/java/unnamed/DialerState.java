package unnamed;

import kotlin.jvm.functions.Function1;
import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * The process-wide owner of Xray's dialer: the service whose underlay outgoing sockets use.
 */
public final class DialerState {
    public DorvaLixVpnService service;
    public Function1 protector;
    public boolean controllerRegistered;
}
