package unnamed;

import online.dorvalix.dorvalix.WireGuardController;

/**
 * The tunnel WireGuardController hands the backend (selector 14); the backend
 * knows it by identity.
 */
public final class ServiceTunnel {
    public final int kind;
    public final WireGuardController controller;

    public ServiceTunnel(int kind, WireGuardController controller) {
        this.kind = kind;
        this.controller = controller;
    }
}
