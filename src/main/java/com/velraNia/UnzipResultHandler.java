/*
 * Receives UnzipTask's completion message and closes the progress dialog. It then reads the loaded
 * flag that UnzipTask set on MyComputer, either opening zipPath with a success message or
 * reporting failure.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.ixrinix.Setting;

class UnzipResultHandler extends Handler {
    final UnzipDirSelectListener unzipper;
    final ProgressDialog progressDialog;
    final String zipPath;

    UnzipResultHandler(UnzipDirSelectListener unzipper, ProgressDialog progressDialog, String zipPath) {
        this.unzipper = unzipper;
        this.progressDialog = progressDialog;
        this.zipPath = zipPath;
    }

    @Override
    public void handleMessage(Message msg) {
        // Errors while dismissing are ignored so the result is still reported.
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception ex) {
        }
        if (unzipper.computer.loaded) {
            unzipper.computer.changeDir(zipPath);
            Setting.showMessage(unzipper.computer.context11, unzipper.computer.context11.getString(R.string.UnZipSuccess));
        } else
            Setting.showMessage(unzipper.computer.context11, unzipper.computer.context11.getString(R.string.UnZipFailure));
    }
}
