/*
 * Dialog button handler that only cancels the dialog; the stored panel reference is never read.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final GroupListView panel;

    DialogCancelListener2(GroupListView groupListView) {
        this.panel = groupListView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
