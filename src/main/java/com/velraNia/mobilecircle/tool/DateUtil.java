/*
 * Tells whether two millisecond timestamps fall on the same calendar day in the device's default
 * time zone.
 */
package com.velraNia.mobilecircle.tool;

import java.util.TimeZone;

public class DateUtil {
    public static boolean isSameDay(long date0, long date1) {
        long distance = date0 - date1;
        // The under-one-day gap check runs first and skips the day comparison for timestamps
        // farther apart.
        return distance < 24 * 3600 * 1000 && distance > -24 * 3600 * 1000
                && toEpochDay(date0) == toEpochDay(date1);
    }
    
    private static long toEpochDay(long date) {
        return (date + TimeZone.getDefault().getOffset(date)) / (24 * 3600 * 1000);
    }
}
