// Host stand-in for a network's own DNS: Robolectric's Network.getAllByName needs
// InetAddress.getAllByNameOnNet, which the host JVM lacks, so names resolve on the host's resolver.
package unnamed;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

@Implements(Network.class)
public class ShadowUnderlayNetwork extends ShadowNetwork {
    @Implementation
    protected InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }
}
