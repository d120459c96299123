/*
 * Builds directory paths under a cloudpc folder at the root of external storage. The paths are
 * fixed once when the class loads. getErrorLogDir creates the error-log directory on each call
 * before returning it, so callers can write into it directly.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.os.Environment;

import com.lornelia.cloudpcsdk.sunmoonlib.utils.FileUtil;

import java.io.File;

/**
 * 云电脑，文件路径集合
 */

public class CloudpcPaths {
    private static final String rootDir = Environment.getExternalStorageDirectory()
            + File.separator + "cloudpc" + File.separator;
    private static final String downloadDir = rootDir + "download" + File.separator;
    private static final String errorLogDir = rootDir + "errorLog" + File.separator;
    private static final String imgDir = rootDir + "img" + File.separator;

    /**
     * 错误日志路径
     *
     * @return String
     */
    public static String getErrorLogDir() {
        FileUtil.createDirs(errorLogDir);
        return errorLogDir;
    }
}
