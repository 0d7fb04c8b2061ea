/*
 * Runs a tunnel action chosen by kind; only kind 0 does anything, setting the controller's tunnel
 * to DOWN through its backend.
 */
package unnamed;

import online.dorvalix.dorvalix.WireGuardController;

public final class DestroyTask implements Runnable {
    public final WireGuardController controller;
    public final int kind;

    public DestroyTask(WireGuardController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 runs nothing.
        switch (kind) {
            case 0:
                controller.backend.setState(null, controller.tunnel, TunnelState.DOWN);
                break;
        }
    }
}
