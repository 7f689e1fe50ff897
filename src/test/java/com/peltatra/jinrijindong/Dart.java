package com.peltatra.jinrijindong;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Plays the Dart side in the tests: it calls Android's channels and records Android's calls to Flutter. */
final class Dart {
    final List<MethodCall> received = new ArrayList<>();

    Dart() {
        DartExecutor.setDartHandler("android_invoke_flutter", (call, result) -> received.add(call));
    }

    /** The reply of the Android handler of the channel, given at once. */
    static Object call(String channel, String method, Object arguments) {
        Object[] reply = {"no reply"};
        DartExecutor.callFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        return reply[0];
    }
}
