/*
 * Reads the versionCode of the named installed package. It returns 0 when the package is not found
 * or the lookup fails, so 0 means unknown.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * @Description:APP的版本信息获取
 */
public class VersionUtils {
    /**
     * 获取版本号(内部识别号)
     *
     * @return 版本号，获取失败时返回0
     */
    public static int getVersionCode(Context context, String getPackageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(getPackageName, 0);
            return pi.versionCode;
        } catch (Exception e) {
        }
        return 0;
    }
}
