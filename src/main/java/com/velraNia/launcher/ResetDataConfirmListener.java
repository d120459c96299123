/*
 * On confirm, sets the activity result to OK, deletes the app's databases, files and shared_prefs
 * folders plus the custom data folder, then restarts the app.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.velraNia.Setting;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class ResetDataConfirmListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    ResetDataConfirmListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.launcher.setResult(Activity.RESULT_OK);
        FileUtils2 fileUtils = new FileUtils2();
        try {
            fileUtils.deletePath("/data/data/" + this.launcher.getPackageName() + "/databases");
            fileUtils.deletePath("/data/data/" + this.launcher.getPackageName() + "/files");
            fileUtils.deleteRecursive(new File("/data/data/" + this.launcher.getPackageName() + "/shared_prefs"));
            // The custom folder is skipped when it is "/", so the root path is not passed to
            // deletePath.
            if (!Setting.customDataDir.equals("/")) {
                fileUtils.deletePath(Setting.customDataDir);
            }
        } catch (Exception ex) {
            // Any failure shows the error in a toast and returns before the restart; folders
            // already deleted stay deleted.
            Setting.showToast(this.launcher, "Error:" + ex.getLocalizedMessage());
            return;
        }
        this.launcher.restartApp();
    }
}
