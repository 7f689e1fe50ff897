package com.hjq.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small replacement for XXPermissions: a request decides from the state that Android reports for each permission
 * (picture-in-picture through its app op, the overlay through Settings.canDrawOverlays, the others through
 * checkSelfPermission). It shows no dialog: asking the user is the device's part.
 */
public final class XXPermissions {
    private static final String PICTURE_IN_PICTURE = "android.permission.PICTURE_IN_PICTURE";
    private static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** The library checks the manifest unless told not to; this replacement checks nothing there. */
    public XXPermissions unchecked() {
        return this;
    }

    /** Granted ones go to onGranted (all: none denied), denied ones to onDenied; none is denied for good here. */
    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, false);
        }
    }

    public static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case PICTURE_IN_PICTURE:
                AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
                return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(),
                        context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
            case SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            default:
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
