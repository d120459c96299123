/*
 * Checks whether external-storage permissions are granted; hasStoragePermissions requires both
 * write and read.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    static String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    static String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * 检查sd卡权限
     */
    public static boolean hasStoragePermissions(Context context) {
        return hasPermission(context, writePermission)
                && hasPermission(context, readPermission);
    }

    /**
     * 判断是否有某个权限
     *
     * @param permission 权限名
     * @return true已授权
     */
    public static boolean hasPermission(Context context, String permission) {
        int permissionChecker;
        // checkCallingOrSelfPermission reports a grant if either the IPC caller or this app holds
        // the permission. Inside the app's own code, it therefore reflects the app's own grant.
        permissionChecker = context.checkCallingOrSelfPermission(permission);
        return PackageManager.PERMISSION_GRANTED == permissionChecker;
    }
}
