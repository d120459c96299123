/*
 * Dialog button listener that cancels the dialog that delivered the click, whichever button was
 * pressed.
 */
package com.velraNia.mobilecircle.tool;

import android.content.DialogInterface;

/**
 * 取消按钮被点击
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    CancelDialogListener2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
