/*
 * Debounces clicks with two independent clocks: isFastClick rejects calls within 200 ms of the
 * last accepted one, and isRapidClick rejects calls within 3000 ms.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

/**
 * 防快速点击
 */

public class ClickUtils {

    private static long lastFastClickTime;
    private static long lastRapidClickTime;

    /**
     * 快点判断
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not move the timestamp, so clicks at 0, 150 and 250 ms return
        // false, true, false.
        if (time - lastFastClickTime < 200) {
            return true;
        }
        lastFastClickTime = time;
        return false;
    }

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if (time - lastRapidClickTime < 3000) {
            return true;
        }
        lastRapidClickTime = time;
        return false;
    }
}
