/*
 * run does the file work on whatever thread executes it, then posts a FileProcessCallbackRunnable
 * built from this task, which gives it the launcher and the file.
 */
package com.velraNia.launcher;

import com.miraria.mobiletool.Setting;

import java.io.File;

/**
 * Processes the file, then updates the avatar on the UI thread.
 */
class StartMenuPhotoTask implements Runnable {

    final Launcher launcher;
    final File file;

    StartMenuPhotoTask(Launcher launcher, File file) {
        this.launcher = launcher;
        this.file = file;
    }

    @Override
    public void run() {
        // This call finishes before the post, so the callback always runs after the processing.
        Setting.processFile(file, null);
        // Without a UI handler the thumb update is skipped.
        if (launcher.getUiHandler() != null) {
            launcher.getUiHandler().post(new FileProcessCallbackRunnable(this));
        }
    }

}
