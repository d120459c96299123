/*
 * Runnable that updates the workspace wallpaper while holding Launcher.syncLock. With
 * clearWallpaper set, it clears the saved video path and applies the static wallpaper bitmap.
 * Otherwise it applies that bitmap only when no video path is saved, and sets a null bitmap when
 * one is. Each branch checks the workspace for null first.
 */
package com.velraNia.launcher;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velraNia.Setting;
import com.velraNia.mobiletool.VideoWallpaperUtils;

class WallpaperRefreshTask
        implements Runnable {
    final Launcher launcher;
    final boolean clearWallpaper;

    WallpaperRefreshTask(Launcher launcher, boolean clearWallpaper) {
        this.launcher = launcher;
        this.clearWallpaper = clearWallpaper;
    }

    public void run() {
        synchronized (Launcher.syncLock) {
            if (this.clearWallpaper) {
                // The path is cleared before the bitmap is set, so a later run without
                // clearWallpaper also takes the static-bitmap branch.
                VideoWallpaperUtils.saveCurrentVideoPath("");
                if (this.launcher.workspace != null) {
                    this.launcher.workspace.setWallpaperBitmap(Setting.getWallpaperBitmap(this.launcher));
                }
            } else if (TextUtils.isEmpty(VideoWallpaperUtils.getCurrentVideoPath())) {
                if (this.launcher.workspace != null) {
                    this.launcher.workspace.setWallpaperBitmap(Setting.getWallpaperBitmap(this.launcher));
                }
            } else if (this.launcher.workspace != null) {
                this.launcher.workspace.setWallpaperBitmap((Bitmap) null);
            }
        }
    }
}
