/*
 * Replies true to the pending Flutter call on any grant, even a partial one, and false on denial.
 */
package com.peltatra.jinrijindong

import com.hjq.permissions.OnPermissionCallback
import io.flutter.plugin.common.MethodChannel

class ResultPermissionCallback(private val result: MethodChannel.Result) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        result.success(true)
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        result.success(false)
    }
}
