package io.flutter.plugin.common;

import java.util.Map;

/** Stand-in for Flutter's MethodCall: a method name and its arguments, a map when they are named. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when the arguments are no map or do not hold it. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Flutter's MethodCall throws ClassCastException when the arguments are neither null, a
        // Map nor a JSONObject; this gives null.
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
