package unnamed;

/** Receives the channel's method calls (Flutter's MethodCallHandler). */
public interface MethodCallListener {
    void onMethodCall(WgPrivateKey call, MethodResult result);
}
