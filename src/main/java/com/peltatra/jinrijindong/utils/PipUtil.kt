/*
 * Checks and requests the picture-in-picture permission through XXPermissions, and launches
 * VideoActivity with the video's id, url, size and playback progress as extras. startPip does not
 * check the permission itself, so callers are expected to check or request it first.
 */
package com.peltatra.jinrijindong.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import com.peltatra.jinrijindong.VideoActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object PipUtil {

    private const val PIP_PERMISSION = "android.permission.PICTURE_IN_PICTURE"


    /**
     * pip是新增的权限
     * 判断是否有pip权限
     * @param context 上下文
     */
    fun hasPipPermission(context: Context): Boolean {

        // Below Android 8 this returns false and also shows a toast, so calling it has a visible
        // side effect on old devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Util.showToast("安卓8以下设备不支持画中画模式")
            return false
        }

        return XXPermissions.isGranted(context, PIP_PERMISSION)
    }

    /**
     * 请求画中画权限
     *
     * @param context                上下文
     * @param onPermissionCallback 权限回调
     */
    fun requestPipPermission(
        context: Context,
        onPermissionCallback: OnPermissionCallback
    ) {
        XXPermissions.with(context)
            .permission(PIP_PERMISSION)
            .unchecked()
            .request(onPermissionCallback)
    }


    fun startPip(argument: StartPipArgument, context: Context) {

        val intent = Intent(context, VideoActivity::class.java)
        // Extra keys must match the names VideoActivity reads back; width and height go in as
        // Double and progress as Long.
        intent.putExtra("id", argument.id)
        intent.putExtra("url", argument.url)
        intent.putExtra("width", argument.width)
        intent.putExtra("height", argument.height)
        intent.putExtra("progress", argument.progress)

        context.startActivity(intent)
    }

    data class StartPipArgument(
        var id: Int?,
        var url: String?,
        var width: Double?,
        var height: Double?,
        var progress:Long,
    )
}
