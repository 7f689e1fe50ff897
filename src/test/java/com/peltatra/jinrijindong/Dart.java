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
        // Calls from Android are recorded in arrival order and never answered.
        DartExecutor.setDartHandler("android_invoke_flutter", (call, result) -> received.add(call));
    }

    /** The reply of the Android handler of the channel, given at once. */
    static Object call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // Only a reply given during the call is seen. A later one leaves "no reply".
        DartExecutor.callFromDart(channel, new MethodCall(method, arguments), reply);
        return reply.value;
    }

    /** Keeps the reply that Android gives to a call from Dart. */
    static final class Reply implements MethodChannel.Result {
        /**
         * Distinguishes "never answered" from a successful null reply.
         */
        Object value = "no reply";

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Only the error code is kept, so different messages with one code compare equal.
            value = "error " + errorCode;
        }

        @Override
        public void notImplemented() {
            value = "notImplemented";
        }
    }
}
