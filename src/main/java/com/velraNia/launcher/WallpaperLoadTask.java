/*
 * Runnable that moves the wallpaper path to a neighboring file in the image folder, applies and
 * saves that wallpaper, and then refreshes apps asynchronously; any exception ends the run
 * silently.
 */
package com.velraNia.launcher;

import com.velraNia.Setting;
import com.miraria.mobiletool.FileUtils2;

class WallpaperLoadTask
        implements Runnable
{

    final Launcher launcher;

    WallpaperLoadTask(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void run()
    {
        try
        {
            Setting.wallpaperPath = (new FileUtils2()).getNeighborFile(Setting.wallpaperPath, Setting.imageDir, true);
            // The apply branch runs when the new path is null or is anything other than
            // defaultwall; for defaultwall, only the app refresh below runs.
            if(Setting.wallpaperPath == null || !Setting.wallpaperPath.equals("defaultwall"))
            {
                Setting.prepareWallpaper();
                Setting.saveString(launcher, "DesktopVerticalBgImg", Setting.wallpaperPath);
                Setting.applyWallpaper(launcher, Setting.wallpaperPath);
            }
            launcher.refreshAppsAsync(true);
        }
        catch(Exception exception)
        {
        }
    }
}
