package unnamed;

/** Receives the channel's method calls (Flutter's MethodCallHandler). */
public interface MethodCallListener {
    void onMethodCall(MethodCall call, MethodResult result);
}
