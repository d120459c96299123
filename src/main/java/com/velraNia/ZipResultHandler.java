/*
 * Runs on the handler's thread after ZipTask finishes. It dismisses the progress dialog and reads
 * the computer's loaded flag, which ZipTask has just set. A true flag opens the archive's folder
 * with a success toast; a false flag shows a failure toast.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class ZipResultHandler extends Handler {
    final ZipDirSelectListener dirSelectListener;
    final ProgressDialog progressDialog;
    final String zipPath;

    ZipResultHandler(ZipDirSelectListener dirSelectListener, ProgressDialog progressDialog, String zipPath) {
        this.dirSelectListener = dirSelectListener;
        this.progressDialog = progressDialog;
        this.zipPath = zipPath;
    }

    @Override
    public void handleMessage(Message msg) {
        progressDialog.dismiss();
        // loaded is shared with ZipTask and serves as the success flag here. It is read only after
        // the task's message arrives, so it holds that run's result.
        if (dirSelectListener.computer.loaded) {
            dirSelectListener.computer.changeDir(com.ixrinix.Setting.getDirectory(zipPath));
            com.ixrinix.Setting.showToast(dirSelectListener.computer.context,
                    dirSelectListener.computer.context
                            .getString(R.string.ZipSuccess));
        } else {
            com.ixrinix.Setting.showToast(dirSelectListener.computer.context,
                    dirSelectListener.computer.context
                            .getString(R.string.ZipFailure));
        }
    }
}
