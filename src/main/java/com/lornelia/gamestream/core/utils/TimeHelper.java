/*
 * Millisecond clock from SystemClock.uptimeMillis: it never goes backwards, but it pauses in deep
 * sleep.
 */
package com.lornelia.gamestream.core.utils;

import android.os.SystemClock;

public class TimeHelper {
    public static long getMonotonicMillis() {
        return SystemClock.uptimeMillis();
    }
}
