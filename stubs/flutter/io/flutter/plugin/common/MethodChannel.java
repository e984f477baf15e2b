// Stand-in for the Flutter engine's MethodChannel: a named channel whose handler the messenger
// hands each call from Dart, with a Result for the one reply.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler for calls on this channel; null unregisters it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        // The handler is stored as it is, whereas the engine's MethodChannel wraps it to decode
        // each call and encode its reply.
        messenger.setMessageHandler(name, handler);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
