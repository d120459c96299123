/*
 * Dialog click handler that ignores the dialog and the button and has its owner run the confirm
 * task on owner.targetItem with the stored isCreateGroup flag.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * 对话框确认监听器。
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final DialogOwner owner;
    final boolean isCreateGroup;

    DialogConfirmListener(DialogOwner owner, boolean isCreateGroup) {
        this.owner = owner;
        this.isCreateGroup = isCreateGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.runConfirmTask(new ConfirmTaskCallback(this), this.owner.targetItem, this.isCreateGroup);
    }
}
