package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Finds the physical network under the VPN: the preferred one while it still has internet,
 * else the first validated non-VPN network with internet.
 */
public final class NetworkResolver {
    private NetworkResolver() {
    }

    public static Network resolve(ConnectivityManager manager, Network preferred) {
        if (preferred != null && isUnderlay(manager.getNetworkCapabilities(preferred), false)) return preferred;
        for (Network network : manager.getAllNetworks()) {
            if (isUnderlay(manager.getNetworkCapabilities(network), true)) return network;
        }
        return null;
    }

    private static boolean isUnderlay(NetworkCapabilities capabilities, boolean validated) {
        return capabilities != null && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && (!validated || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }
}
