/*
 * Reports which home activity Android would launch, and resets this app's default-home choice.
 * findPreferredHome resolves the home intent with MATCH_DEFAULT_ONLY. launchWithHomeSwitch clears
 * the preferred activities recorded for the calling activity's package, then starts the home
 * intent.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

// Undoes "always use this home app": clears this app's default-home choice and asks Android again.
class HomeSwitcher {
    private final PackageManager packageManager;

    HomeSwitcher(PackageManager packageManager, ActivityManager activityManager) {
        this.packageManager = packageManager;
    }

    private static Intent homeIntent() {
        // Built fresh on each call, because launchWithHomeSwitch adds a flag to the instance it
        // gets back.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /** The home activity set as default, or null when Android would ask which to use. */
    ActivityInfo findPreferredHome() {
        ResolveInfo info = packageManager.resolveActivity(homeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        // A result from the "android" package counts the same as no result, so the caller gets
        // null rather than a system activity.
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo;
    }

    /** Drops this app's default-home choice, then goes home so Android shows the chooser. */
    void launchWithHomeSwitch(Activity activity, Class<? extends Activity> launcherClass) {
        // Only preferences registered under this package are removed; a default held by another
        // home app stays in force.
        packageManager.clearPackagePreferredActivities(activity.getPackageName());
        // NEW_TASK lets the home intent be started as its own task.
        activity.startActivity(homeIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
