/*
 * Parses a trimmed decimal int. Null, blank, non-numeric or out-of-range input gives the default,
 * while " 42 " gives 42.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

public class ParseUtils {
    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
