/*
 * Every conversion first turns its input into text through safeString, so null becomes the empty
 * string and any other object its toString, and then trims or parses that text. The parsers never
 * throw on bad number text: they answer 0, or false, or "0" for prices. The many one-line methods
 * are aliases of safeString, toInt, toLong, toBoolean and formatRes, and give the same results.
 */
package com.miraria.mobiletool;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.net.URLDecoder;

// Null-safe conversions of response texts and preference values.
public class StringUtils2 {

    /**
     * For example null gives "" and the Integer 12 gives "12".
     */
    public static String safeString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String nullToEmpty(Object value) { return safeString(value); }
    public static String toText(Object value) { return safeString(value); }
    public static String normalize(Object value) { return safeString(value); }
    public static String toSafeString(Object value) { return safeString(value); }
    public static String safe(Object value) { return safeString(value); }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Unlike isEmpty, text made only of spaces counts here: "  " gives true from isBlank and false
     * from isEmpty.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static String formatText(String text) {
        return safeString(text).trim();
    }

    public static int toInt(Object value) {
        try {
            // The text is trimmed first, so " 42 " gives 42; "4.5", "", null and a value beyond
            // the int range such as "3000000000" all give 0.
            return Integer.parseInt(safeString(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(Object value) { return toInt(value); }
    public static int toNumber(Object value) { return toInt(value); }
    public static int parseNumber(Object value) { return toInt(value); }
    public static int parseId(Object value) { return toInt(value); }

    public static long toLong(Object value) {
        try {
            return Long.parseLong(safeString(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(Object value) { return toLong(value); }

    public static float toFloat(Object value) {
        try {
            // parseFloat also accepts "NaN" and "Infinity", which come back as those float values
            // instead of 0.
            return Float.parseFloat(safeString(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(Object value) {
        try {
            return Double.parseDouble(safeString(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean toBoolean(Object value) {
        // A Boolean is used as it is; any other value is true only for "true" in any letter case
        // or exactly "1", so "yes" and null give false.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = safeString(value).trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    public static boolean isTrue(Object value) { return toBoolean(value); }
    public static boolean parseBoolean(Object value) { return toBoolean(value); }

    // A price without trailing zeros; "0" when the text is no number.
    public static String formatPrice(String price) {
        try {
            // For example "12.50" gives "12.5" and "100.00" gives "100", because toPlainString
            // avoids the 1E+2 form; null and "abc" give "0".
            BigDecimal value = new BigDecimal(safeString(price).trim());
            // Zero of any scale, such as "0.00", is answered directly as "0".
            return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String formatRes(Context context, int resId, Object... args) {
        // Uses the default locale, and String.format throws when the arguments do not match the
        // placeholders of the resource.
        return String.format(context.getString(resId), args);
    }

    public static String formatString(Context context, int resId, Object... args) { return formatRes(context, resId, args); }

    public static String decode(String text) {
        try {
            // For example "a%20b+c" gives "a b c"; a malformed escape such as "%zz" makes
            // URLDecoder throw, and the text comes back unchanged.
            return URLDecoder.decode(safeString(text), "UTF-8");
        } catch (Exception e) {
            return safeString(text);
        }
    }
}
