/*
 * Positive-button handler for the delete-group confirmation. It sends a group-manage request with
 * operation 0 and the menu's group name, then reloads the groups through DeleteGroupDoneCallback.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.Setting;

class DeleteGroupConfirmListener implements DialogInterface.OnClickListener {

    final GroupMenuListener parent;

    DeleteGroupConfirmListener(GroupMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        QQGroupHelper.requestGroupManage(this.parent.panel.context, Setting.currentUser, "", this.parent.group.name, "", 0, new DeleteGroupDoneCallback(this));
    }
}
