package unnamed;

import libXray.DialerController;
import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * Xray's DNS sockets bypass the dialer, so they are protected and bound through the service directly.
 */
public final class DnsSocketProtector implements DialerController {
    public final int kind;
    public final DorvaLixVpnService service;

    public DnsSocketProtector(int kind, DorvaLixVpnService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final boolean protectFd(long fd) {
        return this.service.bindSocketToNetwork((int) fd);
    }
}
