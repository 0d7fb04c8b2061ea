package unnamed;

import kotlin.jvm.functions.Function1;
import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * Protects a socket through whichever service owns the dialer at the time it is opened.
 */
public final class ControllerAction implements Function1 {
    public final int kind;

    public ControllerAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object fd) {
        Function1 protector;
        DialerState dialer = DorvaLixVpnService.dialerState;
        synchronized (dialer) {
            protector = dialer.protector;
        }
        return protector != null && (Boolean) protector.invoke(((Long) fd).intValue());
    }
}
