/*
 * Appends text to a named file in the error-log directory from CloudpcPaths, but only when LogUtil
 * reports that logging is enabled. The method is synchronized so concurrent writers do not
 * interleave, and any failure is logged and dropped.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.util.Log;

import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;

import java.io.File;
import java.io.FileWriter;

/**
 * 日志记录
 */

public class FileLogger {
    public static synchronized void writeLog(String name, String line) {
        FileWriter writer = null;
        try {
            if(!LogUtil.isEnabled()){
                return;
            }
            File dir = new File(CloudpcPaths.getErrorLogDir());
            File logfile = new File(dir, name);
            if (!logfile.exists()) {
                logfile.createNewFile();
            }
            writer = new FileWriter(logfile.getAbsoluteFile(), true);
            // No newline is added, so callers must include their own line ending.
            writer.write(line);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            Log.i("filelog","create logFile err");
        }
    }
}
