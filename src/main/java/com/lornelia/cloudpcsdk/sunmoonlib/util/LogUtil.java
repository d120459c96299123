/*
 * Static log switches for the SDK. Every write method checks enabled at call time and forwards to
 * android.util.Log. log, d and debug write at debug level, i and info write at info level, and
 * error writes at error level. The debug flag is only stored and read back; no method here
 * consults it.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.util.Log;

// Log switch of the SDK: nothing is written while disabled; debug also marks a debug build.
public class LogUtil {
    /**
     * Logging is on until setEnabled(false) is called.
     */
    private static boolean enabled = true;
    private static boolean debug = false;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
