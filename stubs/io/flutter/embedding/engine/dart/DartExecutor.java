package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Flutter's DartExecutor: no Dart VM runs. The app has one Dart side for its process; what plays it (a
 * try or a test) calls the Android handler of a channel with callFromDart and receives Android's calls on a channel
 * through the handler it sets with setDartHandler. A call to a side with no handler gets notImplemented.
 */
public class DartExecutor implements BinaryMessenger {
    /**
     * Static, so every engine shares these handlers; in Flutter each engine's DartExecutor keeps
     * its own.
     */
    private static final Map<String, MethodChannel.MethodCallHandler> androidHandlers = new ConcurrentHashMap<>();
    private static final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        androidHandlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        deliver(dartHandlers.get(channel), call, callback);
    }

    /** The Dart side's handler of Android's calls on the channel. */
    public static void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** A call from the Dart side to the Android handler of the channel. */
    public static void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(androidHandlers.get(channel), call, result);
    }

    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result result) {
        if (handler != null) {
            handler.onMethodCall(call, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }
}
