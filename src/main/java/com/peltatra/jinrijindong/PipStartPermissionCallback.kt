/*
 * Turns the result of a permission request into a reply to a Flutter method call. If the request
 * is granted, it starts picture-in-picture playback with the stored video arguments and replies
 * true. If it is denied, it shows a toast and replies false.
 */
package com.peltatra.jinrijindong

import com.peltatra.jinrijindong.utils.PipUtil
import com.peltatra.jinrijindong.utils.Util
import com.hjq.permissions.OnPermissionCallback
import io.flutter.plugin.common.MethodChannel

class PipStartPermissionCallback(
    private val id:Int?,
    private val url:String?,
    private val width:Double?,
    private val height:Double?,
    private val progress:Long,
    private val activity: MainActivity,
    private val result:MethodChannel.Result) : OnPermissionCallback{
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        PipUtil.startPip(PipUtil.StartPipArgument(
            id = id,
            url = url,
            width = width,
            height = height,
            progress = progress
        ), activity)
        // Sends true once startPip returns, without waiting on anything that call sets off.
        result.success(true)

    }
    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        Util.showToast("画中画权限获取失败")
        result.success(false)
    }
}
