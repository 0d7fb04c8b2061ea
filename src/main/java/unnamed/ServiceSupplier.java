/*
 * Supplies one of two objects from the VPN service, chosen by kind on each invoke: kind 0 gives a
 * VpnService.Builder bound to the service, and any other kind gives the connectivity system
 * service.
 */
package unnamed;

import android.content.Context;
import android.net.VpnService;

import kotlin.jvm.functions.Function0;
import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * 0: a builder for the tun; 1: the ConnectivityManager.
 */
public final class ServiceSupplier implements Function0 {
    public final DorvaLixVpnService service;
    public final int kind;

    public ServiceSupplier(DorvaLixVpnService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new Builder is made on every call, so no settings from an earlier tun are
                // reused.
                return this.service.new Builder();
            default:
                return this.service.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }
}
