/*
 * Small static helpers for the circle's forms: date formatting, lenient number parsing, a
 * phone-number check and a length check against a range. Every parser returns 0 instead of
 * throwing.
 */
package com.velraNia.mobilecircle.tool;

import com.miraria.mobiletool.Setting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Text checks and conversions of the circle's forms. */
public class StringUtils {

    /** Where a text's length falls against the allowed range. */
    public enum StringCode {
        EMPTY, SHORT, BETWEEN, LONG
    }

    public static String formatDay(long time) {
        // A new formatter is built on each call, so calls never share state. The day follows the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static int toInt(String text) {
        // Null, blank, decimal or out-of-range text all end in the catch and give 0. For example "
        // 42 " gives 42 and "4.2" gives 0.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static double parseNumber(String text) {
        // Null or non-numeric text gives 0.0, so a real zero cannot be told apart from a failure.
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isPhoneNumber(String text) {
        // The text must be exactly 11 digits after trimming, with 1 as the first digit. Null gives
        // false.
        return text != null && text.trim().matches("1\\d{10}");
    }

    public static boolean a(String phone) {
        return isPhoneNumber(phone);
    }

    public static StringCode checkLength(String text, int min, int max) {
        // Empty is checked before min, so "" is EMPTY even when min is 0.
        if (text == null || text.length() == 0) {
            return StringCode.EMPTY;
        }
        if (text.length() < min) {
            return StringCode.SHORT;
        }
        // Both bounds are inclusive. With 4 and 6, "abc" is SHORT, "abcd" and "abcdef" are
        // BETWEEN, and "abcdefg" is LONG.
        return text.length() > max ? StringCode.LONG : StringCode.BETWEEN;
    }

    /** A verification code: 4 to 6 characters. */
    public static StringCode b(String code) {
        return checkLength(code, 4, 6);
    }

    public static String getString(int resId) {
        // This reads the context from com.miraria.mobiletool.Setting, not from the app's own
        // Setting class.
        return Setting.getContext().getString(resId);
    }
}
