/*
 * Fills the owner's wallpaperPaths list: first every .jpg, .jpeg or .png in Setting.imageDir, then
 * each selected path that is not already listed and whose file still exists. It then sends message
 * 0 to the owner's handler so the filled list can be used.
 */
package com.velraNia;

import com.miraria.mobiletool.FileUtils2;

import java.io.File;

/**
 * Lists the wallpapers on the device (the wallpaper folder, then the chosen ones kept elsewhere)
 * and tells the window's handler when done.
 */
class WallpaperLoadTask implements Runnable {
    final RandomWallpaperView owner;

    WallpaperLoadTask(RandomWallpaperView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Adds a slash only when one is missing, e.g. "/sdcard/wp" becomes "/sdcard/wp/".
        String dir = Setting.imageDir.endsWith("/") ? Setting.imageDir : Setting.imageDir + "/";
        String[] names = FileUtils2.listFiles(dir, new String[]{".jpg", ".jpeg", ".png"});
        // A null listing skips the folder but still adds the selected paths and still notifies.
        if (names != null) {
            for (String name : names)
                owner.wallpaperPaths.add(dir + name);
        }
        for (String path : owner.selectedPaths) {
            if (!owner.wallpaperPaths.contains(path) && new File(path).exists())
                owner.wallpaperPaths.add(path);
        }
        owner.handler.sendEmptyMessage(0);
    }
}
