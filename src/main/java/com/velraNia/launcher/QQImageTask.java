/*
 * Runnable that calls Setting.processUpload on filePath on whatever thread runs it. When that
 * returns and the launcher has a UI handler, it posts an UploadSuccessRunnable built from this
 * task to that handler.
 */
package com.velraNia.launcher;

import com.miraria.mobiletool.Setting;

/**
 * Uploads in the background, then reports on the UI thread.
 */
class QQImageTask implements Runnable {

    final Launcher launcher;
    final String filePath;

    QQImageTask(Launcher launcher, String filePath) {
        this.launcher = launcher;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Blocks the running thread; the follow-up is posted only after this returns.
        Setting.processUpload(filePath);
        // Without a UI handler no success is broadcast.
        if (launcher.getUiHandler() != null) {
            launcher.getUiHandler().post(new UploadSuccessRunnable(this));
        }
    }

}
