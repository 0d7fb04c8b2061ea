package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Whether this app's default network is a VPN exactly when the tunnel should carry its traffic.
 */
public final class VpnSelectionCheck {
    public final boolean expectVpn;
    public final ConnectivityManager connectivity;

    public VpnSelectionCheck(boolean expectVpn, ConnectivityManager connectivity) {
        this.expectVpn = expectVpn;
        this.connectivity = connectivity;
    }

    public Boolean check() {
        Network active = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = active == null ? null : connectivity.getNetworkCapabilities(active);
        return (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) == expectVpn;
    }
}
