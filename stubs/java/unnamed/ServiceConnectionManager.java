// Stand-in for the connection to the store's update service: the service answers
// availableVersionCode (null: no update) for every package.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ServiceConnectionManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Integer availableVersionCode;

    public Handler getHandler() {
        return handler;
    }
}
