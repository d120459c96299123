/*
 * Startup work run as a Runnable: it loads configuration, gesture settings, preferences, resources
 * and the image cache, then posts LauncherPostInitTask to the launcher handler to finish setup.
 * After that post it carries on with config parsing, a search cache refresh, opening the web icon
 * database and the emoji face download. The post is queued before those later steps, which keep
 * running in this task after it.
 */
package com.velraNia.launcher;

import android.os.Bundle;
import android.webkit.WebIconDatabase;

import com.velraNia.GestureManager;
import com.velraNia.Setting;
import com.velraNia.launcher.callback.ImageCacheManager;
import com.velraNia.mobilecircle.SearchCache;
import com.velraNia.mobilecircle.chatface.FaceManager;
import com.velraNia.newmobiletool.JsonParser;

import java.io.File;

class LauncherInitTask
        implements Runnable {
    final Launcher launcher;
    final Bundle savedState;

    LauncherInitTask(Launcher launcher, Bundle savedState) {
        this.launcher = launcher;
        this.savedState = savedState;
    }

    public void run() {
        Setting.initConfig(this.launcher);
        this.launcher.gestureConfig = GestureSettings.loadConfig(this.launcher);
        this.launcher.loadPreferences();
        this.launcher.loadResources();
        ImageCacheManager.getInstance().init(this.launcher.getApplicationContext());
        Setting.prepareResources(this.launcher);
        Setting.showSignal(this.launcher);

        // GestureManager is created before the post, so it is already set when the posted task
        // runs.
        this.launcher.gestureManager = new GestureManager(this.launcher);
        this.launcher.handler.post(new LauncherPostInitTask(this));

        this.launcher.parsedConfig = JsonParser.parseConfig(this.launcher);
        SearchCache.refreshSearchCache(this.launcher, new File("/mnt/sdcard/"));
        try {
            // A failure to create the icon directory or open the database is ignored, so the face
            // download below still runs.
            WebIconDatabase.getInstance().open(Setting.ensureDirectory(this.launcher.getCacheDir().getAbsolutePath() + "/icons/"));
        } catch (Exception ignored) {
        }
        FaceManager.getInstance().downloadFaces(this.launcher, 18, false, "emoji");
    }
}
