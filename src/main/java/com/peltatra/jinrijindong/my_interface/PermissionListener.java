/*
 * Two-method listener; the caller chooses which method fits each outcome.
 */
package com.peltatra.jinrijindong.my_interface;

public interface PermissionListener {
    // 授权的接口回调
    void onGranted();
    // 拒绝的接口回调
    void onDenied();
}
