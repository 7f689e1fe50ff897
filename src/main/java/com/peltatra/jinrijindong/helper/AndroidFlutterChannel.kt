/*
 * Holds one process-wide MethodChannel between native code and Dart. register binds it to an
 * engine's messenger and answers incoming calls, while sendToFlutter pushes calls the other way.
 * register must run first; until then sendToFlutter only logs an error.
 */
package com.peltatra.jinrijindong.helper

import android.util.Log
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * flutter和安卓交互
 */

object AndroidFlutterChannel {

    private const val CHANNEL_NAME = "android_invoke_flutter"

    /** MethodChannel 实例 */
    var channel: MethodChannel? = null
        private set

    /**
     * 注册方法，需要在 Flutter 引擎创建后调用
     */
    fun register(engine: FlutterEngine) {
        // Only the first engine is ever bound, and later calls, even with a different engine, keep
        // the old channel.
        if (channel != null) return  // 防止重复注册

        channel = MethodChannel(engine.dartExecutor.binaryMessenger, CHANNEL_NAME).apply {
            // Replies "ok" to the one known method name and notImplemented to every other name.
            setMethodCallHandler { call, result ->
                when (call.method) {
                    "some_flutter_call_android" -> {
                        result.success("ok")
                    }
                    else -> result.notImplemented()
                }
            }
        }
        Log.d("AndroidFlutterChannel", "MethodChannel 注册完成")
    }

    /**
     * 安卓侧调用flutter侧函数
     *
     * @param method   要调用的方法名字
     * @param arguments 传递到flutter侧的参数
     * @param callback  flutter侧处理完后的回调
     */
    fun sendToFlutter(
        method: String,
        arguments: Any?,
        callback: MethodChannel.Result? = null
    ) {
        // invokeMethod returns Unit, so the elvis branch runs only when channel is null, and in
        // that case the callback is never invoked.
        channel?.invokeMethod(method, arguments, callback)
            ?: Log.e("AndroidFlutterChannel", "channel 还未初始化！")
    }
}
