/*
 * Process-wide mutable debug and logging settings, defaulting to false and null.
 */
package com.lornelia.gamestream.core.runtime;

public class RuntimeFlags {
    public static boolean debugMode;
    public static String logTag;
    public static boolean verboseLogging;
}
