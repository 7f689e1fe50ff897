/*
 * Handles a permission request raised from the activity's top pop-up view, dismissing that view
 * and answering Flutter based on how the request ends.
 */
package com.peltatra.jinrijindong

import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import io.flutter.plugin.common.MethodChannel

class TopPopPermissionCallback(private val activity: MainActivity, private val result: MethodChannel.Result) :
    OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // On a partial grant it only shows a toast and returns, so the pop-up stays open and the
        // Flutter call gets no reply here.
        if (!all) {
            Toast.makeText(activity, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_SHORT).show()
            return
        }
        activity.topPopWinView.dismiss()
        result.success(true)
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // When never is true the pop-up stays on screen, and Flutter gets false either way.
        if(!never){
            activity.topPopWinView.dismiss()
        }
        result.success(false)
    }
}
