/*
 * Positive-button handler for the delete-friend dialog. It sends a group-manage request for the
 * member's address, using operation 6 while the panel shows myfans and 5 otherwise.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.Setting;

class FriendDeleteConfirmListener implements DialogInterface.OnClickListener {

    final FriendMenuListener parent;

    FriendDeleteConfirmListener(FriendMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        QQGroupHelper.requestGroupManage(this.parent.panel.context, Setting.currentUser, this.parent.item.address, "", "", this.parent.panel.currentCode.equals("myfans") ? 6 : 5,
                new FriendDeleteDoneCallback(this));
    }
}
