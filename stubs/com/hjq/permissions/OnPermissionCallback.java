package com.hjq.permissions;

import java.util.List;

/** Replacement for XXPermissions' callback: the granted permissions, and the denied ones. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
