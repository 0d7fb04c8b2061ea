// Host stand-in for the device's VPN socket protection: VpnService.protect(int) reaches the
// kernel through netd, which the host has not. This shadow records each protected descriptor.
package unnamed;

import android.net.VpnService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

@Implements(VpnService.class)
public class ShadowProtectingVpnService extends ShadowVpnService {
    public static final List<Integer> protectedFds = new ArrayList<>();

    @Implementation
    protected boolean protect(int fd) {
        protectedFds.add(fd);
        return true;
    }
}
