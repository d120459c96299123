/*
 * Background job that turns the selected path list into File objects and zips them into zipPath
 * under the archive's file name. It then records success or failure in the computer's loaded flag
 * and messages the result handler.
 */
package com.velraNia;

import android.os.Handler;

import com.miraria.mobiletool.ZipUtil;

import java.io.File;

class ZipTask implements Runnable {
    final ZipDirSelectListener dirSelectListener;
    final String zipPath;
    final Handler resultHandler;

    ZipTask(ZipDirSelectListener dirSelectListener, String zipPath, Handler resultHandler) {
        this.dirSelectListener = dirSelectListener;
        this.zipPath = zipPath;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        try {
            // Every element of paths must be a String. A failed cast, like any zip error, lands in
            // the catch and sets loaded to false.
            File[] files = new File[dirSelectListener.paths.size()];
            for (int i = 0; i < dirSelectListener.paths.size(); i++) {
                files[i] = new File((String) (dirSelectListener.paths.get(i)));
            }
            ZipUtil.zipFiles(new File(zipPath), com.ixrinix.Setting.getFileNameOf(zipPath), files);
            dirSelectListener.computer.loaded = true;
        } catch (Exception ex) {
            dirSelectListener.computer.loaded = false;
        }
        // Sent after either branch, so the handler hears back and closes the dialog whether
        // zipping worked or not.
        resultHandler.sendEmptyMessage(0);
    }
}
