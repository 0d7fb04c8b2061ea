/*
 * Reports network changes to the VPN service. A network that becomes available is made
 * preferredNetwork, and both gaining and losing a network call onNetworkAvailable.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import online.dorvalix.dorvalix.DorvaLixVpnService;

public final class UnderlayCallback extends ConnectivityManager.NetworkCallback {
    public final DorvaLixVpnService service;

    public UnderlayCallback(DorvaLixVpnService service) {
        this.service = service;
    }

    @Override
    public final void onAvailable(Network network) {
        this.service.preferredNetwork = network;
        this.service.onNetworkAvailable(network);
    }

    @Override
    public final void onLost(Network network) {
        // The preference is cleared only when the lost network is the preferred one; the service
        // is then called with null.
        if (network.equals(this.service.preferredNetwork)) this.service.preferredNetwork = null;
        this.service.onNetworkAvailable(null);
    }
}
