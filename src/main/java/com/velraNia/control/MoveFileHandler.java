/*
 * Finishes a move on the thread whose Looper was current when it was created in
 * MoveFileEventHandler.onEvent. It reads the outcome from the owner view's unused field, which
 * MoveFileTask sets before posting, and shows a success or failure toast naming targetName.
 */
package com.velraNia.control;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.velraNia.R;
import com.velraNia.Setting;

class MoveFileHandler extends Handler {
    MoveFileHandler(MoveFileEventHandler movefileeventhandler, ProgressDialog progressdialog) {
        owner = movefileeventhandler;
        progressDialog = progressdialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed before the branch, so it closes whichever toast is shown.
        progressDialog.dismiss();
        if (owner.owner.unused)
            Setting.showToast(owner.owner.context, String.format(owner.owner.context.getString(R.string.MoveFileSuccess), new Object[] {
                    owner.targetName
            }));
        else
            Setting.showToast(owner.owner.context, String.format(owner.owner.context.getString(R.string.MoveFileFailure), new Object[] {
                    owner.targetName
            }));
    }

    final MoveFileEventHandler owner;
    final ProgressDialog progressDialog;
}
