/*
 * Confirm handler for the random wallpaper view. It joins the selected paths into one string and
 * stores it under the RandomWallPaper preference. It turns the launcher wallpaper on or off
 * according to whether anything is selected, then refreshes the wallpaper and notifies the
 * launcher.
 */
package com.velraNia;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.launcher.Launcher;
import com.ixrinix.ConfigPrefs;

class ConfirmWallpaperClickListener implements View.OnClickListener {
    final RandomWallpaperView owner;

    ConfirmWallpaperClickListener(RandomWallpaperView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        String paths = "";
        if (owner.selectedPaths == null || owner.selectedPaths.size() == 0) {
            Launcher.getLauncher(owner.context83).setWallpaperEnabled(false);
        } else {
            for (String s : owner.selectedPaths) {
                if (!TextUtils.isEmpty(s)) {
                    // Each non-empty path gets a trailing semicolon, so a and b give "a;b;", which
                    // the view's constructor splits apart again.
                    paths = paths + s + ";";
                }
            }
            Launcher.getLauncher(owner.context83).setWallpaperEnabled(true);
        }
        ConfigPrefs.saveString(owner.context83, "RandomWallPaper", paths);
        Launcher.getLauncher(owner.context83).refreshWallpaper(true);
        owner.notifyLauncher();
    }
}
