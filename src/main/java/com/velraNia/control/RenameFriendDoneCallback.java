/*
 * Completes a friend rename. On an XML response, it stores the new name in the member's phone
 * field, redraws the member list and cancels the rename dialog. It does nothing on an object
 * result.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.androidquery.util.XmlDom;

class RenameFriendDoneCallback implements QqNetworkApi.ResultListener {

    final RenameFriendConfirmListener parent;
    final String name;
    final DialogInterface dialog;

    RenameFriendDoneCallback(RenameFriendConfirmListener parent, String name, DialogInterface dialog) {
        this.parent = parent;
        this.name = name;
        this.dialog = dialog;
    }

    public void onXmlReceived(XmlDom dom) {
        this.parent.parent.item.phone = this.name;
        this.parent.parent.panel.memberAdapter.notifyDataSetChanged();
        this.dialog.cancel();
    }

    public void onObjectReceived(Object result) {
    }
}
