/*
 * Positive-button handler for the rename-friend dialog. It sends the typed name for the member's
 * address through changeNickName and passes the dialog on, so RenameFriendDoneCallback can close
 * it when the XML response arrives.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameFriendConfirmListener implements DialogInterface.OnClickListener {

    final FriendMenuListener parent;
    final EditText input;

    RenameFriendConfirmListener(FriendMenuListener parent, EditText input) {
        this.parent = parent;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        String name = this.input.getText().toString();
        QqNetworkApi.changeNickName(this.parent.panel.context, this.parent.item.address, name, false, new RenameFriendDoneCallback(this, name, dialog));
    }
}
