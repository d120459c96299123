/*
 * Formats byte counts as short strings with a B, K, M or G suffix, using binary (1024-based)
 * units, and reports whether external storage is mounted.
 */
package com.miraria.mobiletool;

import android.os.Environment;

import java.text.DecimalFormat;

public class SizeFormatter {

    // Check if external storage is mounted.
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String formatSize(long size) {
        return formatSizeWithPrecision(size, 1);
    }

    /**
     * Comparisons are strictly greater than, so 1024 gives "1024B", while 1536 gives 1536/1024 =
     * 1.5, shown as "1.5K". Negative sizes fall through to the plain byte branch.
     */
    public static String formatSizeWithPrecision(long size, int n) {
        String ret = "0B";
        try {
            // 1024 * 1024 * 1024 = 1073741824 is still within int range, so the int product does
            // not overflow before it is compared with the long size.
            if (size > (1024 * 1024 * 1024)) {
                double kb = ((double) size) / (1024 * 1024 * 1024);
                ret = formatDecimal(kb, n) + "G";
            } else if (size > (1024 * 1024)) {
                double kb = ((double) size) / (1024 * 1024);
                ret = formatDecimal(kb, n) + "M";
            } else if (size > 1024) {
                double kb = ((double) size) / 1024;
                ret = formatDecimal(kb, n) + "K";
            } else {
                ret = size + "B";
            }
        } catch (Exception e) {
            // fall back to "0B"
        }

        return ret;
    }

    /**
     * n == 1 gives one decimal place and any other n gives three, so formatDecimal(1.5, 2) returns
     * "1.500". DecimalFormat uses HALF_EVEN rounding and the default locale's decimal separator.
     */
    public static String formatDecimal(double src, int n) {
        String pattern;
        if (n == 1) {
            pattern = "#0.0";
        } else {
            pattern = "#0.000";
        }
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(src);
    }


}
