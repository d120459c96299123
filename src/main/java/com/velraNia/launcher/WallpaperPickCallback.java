/*
 * Takes the picked image path, copies it to wndbg.jpg in the app background folder, deletes the
 * source and saves the new path under AppListBg, then shows a confirming toast.
 */
package com.velraNia.launcher;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;
import java.io.IOException;

class WallpaperPickCallback implements ResultCallback2 {
    final Launcher launcher;

    WallpaperPickCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(Object result) {
        String newFileName = Setting.appBackgroundDir + "wndbg.jpg";
        FileUtils2 fileUtils = new FileUtils2();
        try {
            File destFile = new File(newFileName);
            File srcFile = new File((String) result);
            fileUtils.copyFile(srcFile, destFile);
            // The source is deleted only after the copy finishes without exception, so a failed
            // copy leaves the picked file in place.
            srcFile.delete();
            Setting.putString(this.launcher, "AppListBg", newFileName);
            Setting.showToast(this.launcher, this.launcher.getString(R.string.AppBackgroundTips));
        } catch (IOException e) {
            // An IOException is only logged, so no setting is saved and no toast is shown.
            e.printStackTrace();
        }
    }
}
