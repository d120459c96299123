/*
 * Sends info, warning and severe messages to one java.util.logging logger, and optionally to a
 * file, only while AppInfo reports develop mode; otherwise every call does nothing.
 */
package com.lornelia.gamestream.core.utils;

import com.lornelia.base.components.AppInfo;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

/**
 * 用于 log 日志
 */
public class GSLog {

    private static final Logger LOGGER = Logger.getLogger(GSLog.class.getName());

    public static void info(String message) {
        if (AppInfo.isDevelopMode()) {
            LOGGER.info(message);
        }
    }

    public static void warning(String message) {
        if (AppInfo.isDevelopMode()) {
            LOGGER.warning(message);
        }
    }

    public static void severe(String message) {
        if (AppInfo.isDevelopMode()) {
            LOGGER.severe(message);
        }
    }

    /**
     * Each develop-mode call adds one more FileHandler built from the pattern, so two calls write
     * each message to both files; the handler's IOException goes to the caller.
     */
    public static void setFileHandler(String pattern) throws IOException {
        if (AppInfo.isDevelopMode()) {
            LOGGER.addHandler(new FileHandler(pattern));
        }
    }
}
