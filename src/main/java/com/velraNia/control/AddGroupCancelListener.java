/*
 * Dialog button handler that closes its dialog by cancelling it; it sends no request and changes
 * nothing else.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class AddGroupCancelListener implements DialogInterface.OnClickListener {

    final GroupListView panel;

    AddGroupCancelListener(GroupListView panel) {
        this.panel = panel;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
