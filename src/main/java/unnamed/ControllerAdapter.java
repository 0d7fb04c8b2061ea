/*
 * Adapts a Kotlin function to libXray's dialer controller. protectFd passes the descriptor boxed
 * as a Long, and a null result fails when it is unboxed.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import libXray.DialerController;

public final class ControllerAdapter implements DialerController {
    public final int kind;
    public final Function1 action;

    public ControllerAdapter(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final boolean protectFd(long fd) {
        return (Boolean) this.action.invoke(fd);
    }
}
