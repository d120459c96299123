/*
 * Receives the move worker's empty message on the thread it was created on, closes the progress
 * dialog, then, going by the shared loaded flag, opens the destination and reports success or only
 * reports failure.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class MoveFilesHandler extends Handler {
    final MoveFilesEvent owner;
    final ProgressDialog dialog;
    final String fileName;

    MoveFilesHandler(MoveFilesEvent owner, ProgressDialog progressDialog,
                     String fileName) {
        this.owner = owner;
        dialog = progressDialog;
        this.fileName = fileName;
    }

    @Override
    public void handleMessage(Message msg) {
        // Errors while dismissing are ignored so the result message still appears.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

        if (owner.computer.loaded) {
            owner.computer.changeDir(fileName);
            com.ixrinix.Setting.showMessage(owner.computer.context11, owner.computer.context11
                    .getString(R.string.MoveFileSuccess));
        } else {
            com.ixrinix.Setting.showMessage(owner.computer.context11, owner.computer.context11
                    .getString(R.string.MoveFileFailure));
        }
    }
}
