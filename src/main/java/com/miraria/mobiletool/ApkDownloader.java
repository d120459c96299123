/*
 * Gathers small app-wide actions: starting a download, asking whether the app is the default home
 * screen, switching one of the app's own components on or off, and emptying the cache folder.
 * Every method is static and keeps no state, working only through the context it is given.
 */
package com.miraria.mobiletool;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.velraNia.download.DownloadHelper;

import java.io.File;

public class ApkDownloader {

    // Downloads through the desktop's download manager; the finished apk opens in the installer.
    public static void downloadApk(Context context, String name, String url) {
        DownloadHelper.startDownload(url, name, true, context);
    }

    public static boolean isDefaultLauncher(Context context) {
        return Setting.hasDefaultHome(context);
    }

    public static void setComponentEnabled(Context context, String className, boolean enabled) {
        // className is resolved inside the context's own package, and DONT_KILL_APP keeps the
        // running process alive while the state changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, className),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    // Empties the app's cache folder (on log-off nothing of the last user stays).
    public static void clearCache(Context context) {
        // listFiles returns null when the folder cannot be read, hence the guard; only the
        // contents are removed, and the cache folder itself stays.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                new FileUtils2().deleteRecursive(file);
            }
        }
    }
}
