/*
 * No button of the overwrite confirmation: cancels that dialog and leaves both files untouched, so
 * no rename happens.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * RenameFileListener 中覆盖确认对话框的取消按钮
 */
class RenameCancelListener2 implements DialogInterface.OnClickListener {
    final RenameFileListener renameListener;

    RenameCancelListener2(RenameFileListener renameListener) { this.renameListener = renameListener; }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
