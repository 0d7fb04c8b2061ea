package unnamed;

import java.util.Map;

/**
 * A channel call as the Flutter engine hands it to the handler: the method and its arguments.
 */
public final class MethodCall {
    public String method;
    public Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map) arguments).get(key);
    }
}
