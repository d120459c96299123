/*
 * Dialog button listener that cancels the dialog that received the click; the stored owner is not
 * consulted.
 */
package com.velraNia.mobilecircle.tool;

import android.content.DialogInterface;

/**
 * 对话框取消按钮被点击
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final InstalledAppDialog owner;

    DialogCancelListener(InstalledAppDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface v, int which) {
        v.cancel();
    }
}
