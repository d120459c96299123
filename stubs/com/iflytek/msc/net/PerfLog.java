// Stand-in for the iFlytek speech SDK's performance log, written to Android's log.
package com.iflytek.msc.net;

import android.util.Log;

public class PerfLog {
    private static final String TAG = "MscPerf";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
