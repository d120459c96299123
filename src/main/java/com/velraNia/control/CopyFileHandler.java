/*
 * Finishes a copy on the thread whose Looper was current when it was created in
 * CopyFileEventHandler.onEvent. It reads the outcome from the owner view's unused field, which
 * CopyFileTask writes before posting its empty message, and shows a success or failure toast
 * naming targetName.
 */
package com.velraNia.control;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.velraNia.R;
import com.velraNia.Setting;

class CopyFileHandler extends Handler {
    CopyFileHandler(CopyFileEventHandler copyfileeventhandler, ProgressDialog progressdialog) {
        owner = copyfileeventhandler;
        progressDialog = progressdialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed before the branch, so it closes on both outcomes.
        progressDialog.dismiss();
        if (owner.owner.unused)
            Setting.showToast(owner.owner.context, String.format(owner.owner.context.getString(R.string.CopyFileSuccess), new Object[] {
                    owner.targetName
            }));
        else
            Setting.showToast(owner.owner.context, String.format(owner.owner.context.getString(R.string.CopyFileFailure), new Object[] {
                    owner.targetName
            }));
    }

    final CopyFileEventHandler owner;
    final ProgressDialog progressDialog;
}
