// Stand-in for the Flutter engine's MethodCall (the engine is not served by any registry): a
// decoded call from Dart, its method name and its arguments, a Map when Dart passes one.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key, or null where it is missing or there are no arguments. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // The engine's MethodCall also reads a key from a JSONObject here; this stub throws for
        // one.
        throw new ClassCastException();
    }
}
