// Stand-in for the Flutter engine's BinaryMessenger. The engine moves encoded messages between
// Dart and the channels' handlers; here the host's side (the example, the tests) hands the
// decoded values to the handler registered under a channel's name, as the engine would.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A class that keeps decoded handlers by channel name, whereas the engine's BinaryMessenger is an
 * interface that passes encoded ByteBuffers to and from handlers.
 */
public class BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers a Dart invokeMethod; with no handler on the channel, the call is not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    /** Delivers a Dart listen on an event channel; events go to sink. */
    public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onListen(arguments, sink);
    }

    /** Delivers a Dart cancel of the subscription on an event channel. */
    public void cancel(String channel, Object arguments) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(arguments);
    }
}
