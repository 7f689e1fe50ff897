package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger (the Flutter engine is a host, not rebuilt here): it carries method calls as
 * they are, with no codec, between the Android side and what plays the Dart side (see DartExecutor).
 */
public interface BinaryMessenger {
    /** Sets the Android handler of the calls that the Dart side makes on the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Hands a call from Android to the Dart side of the channel; callback may be null. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
