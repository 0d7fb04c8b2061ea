package unnamed;

import java.util.Map;

import online.dorvalix.dorvalix.MainActivity;

/**
 * Gets the WireGuard service's ownership reply for controlRequest, then runs ControlRequest on its
 * own thread: while WireGuard owns the tunnel the request must go over the physical network. A
 * failed ownership check answers the call with that failure.
 */
public final class OwnershipCallback implements MethodResult {
    final MainActivity activity;
    final MethodCall call;
    final MethodResult result;

    public OwnershipCallback(MainActivity activity, MethodCall call, MethodResult result) {
        this.activity = activity;
        this.call = call;
        this.result = result;
    }

    @Override
    public void success(Object reply) {
        boolean owned = reply instanceof Map && Boolean.TRUE.equals(((Map) reply).get("owned"));
        new Thread(() -> new ControlRequest(call, activity, owned, result).invoke()).start();
    }

    @Override
    public void error(String code, String message, Object details) {
        result.error(code, message, details);
    }

    @Override
    public void notImplemented() {
        result.notImplemented();
    }
}
