/*
 * Handles the "yes" answer to the picture-size dialog by setting the downloaded file as wallpaper
 * through the launcher, even though the proportions did not match.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

class PictureSizeOkListener implements DialogInterface.OnClickListener {
    final WallpaperDownloadHandler owner;

    PictureSizeOkListener(WallpaperDownloadHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A missing launcher or any exception leaves the wallpaper unset, without a message.
        try {
            if (Launcher.getLauncher(this.owner.navigator.context9) != null) {
                Launcher.getLauncher(this.owner.navigator.context9).setWallpaperFile(this.owner.filePath);
            }
        } catch (Exception e) {
        }
    }
}
