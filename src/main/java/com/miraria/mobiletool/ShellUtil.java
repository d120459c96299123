/*
 * Runs chmod with the given mode and path as a child process without waiting for it; an
 * IOException is only printed.
 */
package com.miraria.mobiletool;

import java.io.IOException;

public class ShellUtil {

    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
