/*
 * Appends single text lines to a per-day log file in the directory named by mSaveLogPath. The v,
 * d, i, w and e methods differ only in the one-letter level they pass to writeToLog. On every
 * call, writeToLog opens the file in append mode, writes and flushes the line, then closes the
 * file. While mSaveLogPath is null, nothing is written.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * log到文件，要使用必要的权限
 */
public class LogToFile {
    /**
     * 日志文件夹路径
     */
    public static String mSaveLogPath;
    /**
     * Day-only pattern used for both the file name and each line's prefix.
     */
    public static DateFormat mDateFomat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final char VERBOSE = 'v';
    private static final char DEBUG = 'd';
    private static final char INFO = 'i';
    private static final char WARN = 'w';
    private static final char ERROR = 'e';
    private static Date mDate = new Date();
    private static final boolean isEnableLog = false;

    public static void initLog(Context context) {
    }

    /**
     * 获取文件根目录
     *
     * @param context
     * @return
     */
    private static String getFilePath(Context context) {
        // Prefers the shared external storage root when media is mounted or primary storage is not
        // removable; otherwise it falls back to the app's private files directory.
        String cachePath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = Environment.getExternalStorageDirectory().getPath();
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;
    }

    public static void v(String tag, String msg) {
        writeToLog(VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        writeToLog(DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        writeToLog(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        writeToLog(WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeToLog(ERROR, tag, msg);
    }

    private static void writeToLog(final char type, final String tag, final String msg) {
        if (mSaveLogPath == null) {
            return;
        }
        String fileName;
        // The file name carries the current day, so the output rolls over to a new file each
        // calendar day.
        fileName = "DLlog_" + mDateFomat.format(new Date()) + ".log";
        final String fName = fileName;
        final String log = mDateFomat.format(mDate) + " " + type + " " + tag + " " + msg + "\n";
        File dirFile = new File(mSaveLogPath);
        // 目录不存在则创建
        if (!dirFile.exists()) {
            // mkdirs also creates missing parents; its result is ignored, so a failure surfaces as
            // the FileNotFoundException caught below.
            dirFile.mkdirs();
        }
        FileOutputStream fos = null;
        BufferedWriter bw = null;
        try {
            String fullName = mSaveLogPath + File.separator + fName;
            // Append mode keeps the lines already written to the day's file.
            fos = new FileOutputStream(fullName, true);
            bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(log);
            bw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer also closes fos, so the later close on fos has no effect.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
