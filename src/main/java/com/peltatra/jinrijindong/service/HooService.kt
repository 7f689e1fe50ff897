/*
 * Bound service whose binder forwards each event name and JSON payload it receives over the
 * interface to Dart through AndroidFlutterChannel.
 */
package com.peltatra.jinrijindong.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.peltatra.jinrijindong.HooAidlInterface
import com.peltatra.jinrijindong.helper.AndroidFlutterChannel

class HooService : Service() {

    val binder: HooAidlInterface.Stub = object : HooAidlInterface.Stub() {

        /**
         * 接受传来的数据，
         * 注意回到主线程后面再处理
         */
        override fun sendDataToFlutter(eventName: String?, jsonEventData: String?) {

            // Binder calls arrive on a binder thread, but MethodChannel calls must be made on the
            // main thread.
            Handler(Looper.getMainLooper()).post {
                // A null event name becomes an empty method name, and no callback is passed, so
                // Dart's reply is dropped.
                AndroidFlutterChannel.sendToFlutter(eventName.orEmpty(), jsonEventData)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        Log.d("xiyoung", "HooService启动:${this}")
        return binder
    }

}
