package com.miraria.mobiletool;

public class FilePathUtils {

    // The folder part of a path, with its closing "/".
    public static String getDirectory(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
