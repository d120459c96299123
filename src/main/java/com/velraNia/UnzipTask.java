/*
 * Extracts the archive at the listener's zipPath into targetDir, records success or failure in
 * MyComputer.loaded, then sends message 0 to resultHandler.
 */
package com.velraNia;

import android.os.Handler;

import com.miraria.mobiletool.ZipUtil;

import java.io.File;

/**
 * 解压任务
 */
class UnzipTask implements Runnable {
    final UnzipDirSelectListener unzipper;
    final String targetDir;
    final Handler resultHandler;

    UnzipTask(UnzipDirSelectListener unzipper, String targetDir, Handler resultHandler) {
        this.unzipper = unzipper;
        this.targetDir = targetDir;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        try {
            ZipUtil.unzip(new File(unzipper.zipPath), targetDir);
            unzipper.computer.loaded = true;
        } catch (Exception ex) {
            unzipper.computer.loaded = false;
        }
        // Sent after loaded is written, so the handler reads the outcome of this run.
        resultHandler.sendEmptyMessage(0);
    }
}
