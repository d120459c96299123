/*
 * Ensures a directory exists, returning true if it already is one or mkdirs creates it.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.utils;

import java.io.File;

public class FileUtil {
    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
