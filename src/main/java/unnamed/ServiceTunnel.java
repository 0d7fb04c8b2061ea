package unnamed;

import online.dorvalix.dorvalix.WireGuardController;

/**
 * The tunnel WireGuardController hands the backend; the backend knows it by identity.
 */
public final class ServiceTunnel {
    public final int kind;
    public final WireGuardController controller;

    public ServiceTunnel(int kind, WireGuardController controller) {
        this.kind = kind;
        this.controller = controller;
    }
}
