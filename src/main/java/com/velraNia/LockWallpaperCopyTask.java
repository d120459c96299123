/*
 * Background job that copies the first picked image to lock_wallpaper.jpg in Setting.dataDir. It
 * stores that path under LOCKWALLPAPER and sends message 100 so FlashImageHandler reloads the
 * wallpaper.
 */
package com.velraNia;

import com.ixrinix.ConfigPrefs;
import com.miraria.data.FileUtils;

import java.io.File;
import java.util.ArrayList;

class LockWallpaperCopyTask implements Runnable {
    final ArrayList paths;
    final LockWallpaperPickListener owner;

    LockWallpaperCopyTask(LockWallpaperPickListener listener, ArrayList paths) {
        this.owner = listener;
        this.paths = paths;
    }

    @Override
    public void run() {
        try {
            String target = Setting.dataDir + "lock_wallpaper.jpg";
            FileUtils.copyFile(new File((String) this.paths.get(0)), new File(target));
            ConfigPrefs.saveString(this.owner.window, "LOCKWALLPAPER", target);
            this.owner.window.handler.sendEmptyMessage(100);
        } catch (Exception e) {
            // If the copy throws, the error is only logged and nothing is saved or sent.
            e.printStackTrace();
        }
    }
}
