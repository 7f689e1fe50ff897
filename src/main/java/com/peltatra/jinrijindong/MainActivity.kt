package com.peltatra.jinrijindong

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.hjq.permissions.XXPermissions
import com.peltatra.jinrijindong.helper.AndroidFlutterChannel
import com.peltatra.jinrijindong.utils.PipUtil
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Hosts the Flutter UI: registers AndroidFlutterChannel with the engine and answers Flutter's calls on its own
 * channel, handing each on to the callback that reports its outcome.
 */
class MainActivity : FlutterActivity() {
    companion object {
        /** Action of the broadcast that carries a line of the device log. */
        const val LOG_ACTION = "com.peltatra.jinrijindong.LOG_ACTION"
        /**
         * Flutter calls these methods on this channel name, and the tests call it by the same
         * literal, so the name has to change on every side at once.
         */
        private const val CHANNEL_NAME = "flutter_invoke_android"
    }

    /** The tip shown at the top of the screen while a permission request runs. */
    lateinit var topPopWinView: PopupWindow

    /**
     * Runs when the engine is attached. Both channels are set up here, so nothing on them is
     * answered before this point.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        AndroidFlutterChannel.register(flutterEngine)
        // Each branch answers result exactly once, either here or through the callback it hands
        // result to. A missing "progress" starts playback at 0. Dart integers may arrive as
        // Integer or Long, which is why it is read as a Number.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL_NAME).setMethodCallHandler { call, result ->
            when (call.method) {
                "requestPermission" -> requestPermission(call, result)
                "startPip" -> PipUtil.requestPipPermission(this, PipStartPermissionCallback(
                    call.argument<Int>("id"),
                    call.argument<String>("url"),
                    call.argument<Double>("width"),
                    call.argument<Double>("height"),
                    call.argument<Number>("progress")?.toLong() ?: 0L,
                    this,
                    result
                ))
                "closePip" -> {
                    // Always answers true, whether or not a video was open.
                    VideoActivity.close()
                    result.success(true)
                }
                "login" -> UMShareAPI.get(this).doOauthVerify(
                    this, SHARE_MEDIA.valueOf(call.argument<String>("platform")!!), ShareAuthListener(result, this)
                )
                else -> result.notImplemented()
            }
        }
    }

    private fun requestPermission(call: MethodCall, result: MethodChannel.Result) {
        // The "permissions" list must be present. Without it, !! throws before any request or tip
        // is shown.
        val request = XXPermissions.with(this).permission(*call.argument<List<String>>("permissions")!!.toTypedArray())
        val tip = call.argument<String>("tip")
        // Without a tip, the callback answers Flutter directly and no popup is created.
        if (tip == null) {
            request.request(ResultPermissionCallback(result))
            return
        }
        val tipView = TextView(this).apply {
            text = tip
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#CC000000"))
            setPadding(48, 36, 48, 36)
        }
        // Each tipped request replaces topPopWinView. TopPopPermissionCallback receives the
        // activity, and the popup is gone once the request is answered.
        topPopWinView = PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        topPopWinView.showAtLocation(window.decorView, Gravity.TOP, 0, 0)
        request.request(TopPopPermissionCallback(this, result))
    }
}
