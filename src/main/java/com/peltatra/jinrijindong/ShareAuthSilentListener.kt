/*
 * Passes a share-SDK authorization result back to Flutter. On completion it replies with the SDK's
 * data map, and each failure path shows its own toast before replying.
 */
package com.peltatra.jinrijindong

import android.widget.Toast
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodChannel

/**
 * Same bridge as the toast-and-reply listener: an error shows a toast and returns "cancel".
 */
class ShareAuthSilentListener(private val result: MethodChannel.Result,private val activity: MainActivity) : UMAuthListener {
    /**
     * Sends no reply, so Flutter gets its answer from one of the other three callbacks.
     */
    override fun onStart(platform: SHARE_MEDIA) {}

    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
        result.success(data)
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
        Toast.makeText(activity, "授权出错", Toast.LENGTH_SHORT).show()
        result.success("cancel")
    }

    /**
     * Cancellation also shows a toast, so both failure paths are visible to the user and both
     * reply "cancel".
     */
    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
        Toast.makeText(activity, "您取消了授权", Toast.LENGTH_SHORT).show()
        result.success("cancel")
    }
}
