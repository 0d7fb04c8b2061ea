/*
 * Establishes the VPN tun from a freshly supplied builder and closes the previous tun only after
 * the new one exists.
 */
package unnamed;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import kotlin.jvm.functions.Function0;

/**
 * The new tun is up before the old one closes, so no traffic leaks between the two.
 */
public final class TunBuilder {
    private TunBuilder() {
    }

    public static ParcelFileDescriptor establish(ParcelFileDescriptor current, boolean killSwitch, Function0 builderSupplier) throws Exception {
        VpnService.Builder builder = ((VpnService.Builder) builderSupplier.invoke()).setSession("DorvaLix").setMtu(1500)
                .addAddress("172.19.0.1", 30).addRoute("0.0.0.0", 0)
                .addAddress("fdfe:dcba:9876::1", 126).addRoute("::", 0).addDnsServer("172.19.0.2");
        // Without the kill switch, apps are allowed to bypass the VPN.
        if (!killSwitch) builder.allowBypass();
        ParcelFileDescriptor tun = builder.establish();
        // establish returns null when the app has no VPN consent.
        if (tun == null) {
            Errors.fail("VPN is not prepared");
        }
        if (current != null) current.close();
        return tun;
    }
}
