/*
 * Confirm handler for a new group name. It checks the typed name against the labels already in the
 * panel's group adapter, then against empty input and the reserved my_friends string. If all
 * checks pass, it sends a group-manage request with operation 1 and closes the dialog. The group
 * list refreshes later through AddGroupDoneCallback.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.mobiletool.ToastUtils;

class AddGroupConfirmListener implements DialogInterface.OnClickListener {

    final GroupListView panel;
    final EditText input;

    AddGroupConfirmListener(GroupListView panel, EditText input) {
        this.panel = panel;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        String newName = this.input.getText().toString();
        // A name equal to any non-empty existing group label stops here with a toast, and the
        // dialog stays open for another try; this check runs before the empty-name check.
        for(int i = 0; i < this.panel.groupAdapter.getCount(); ++i) {
            AppInfo2 entry = (AppInfo2) this.panel.groupAdapter.getItem(i);
            if(!TextUtils.isEmpty(entry.label) && entry.label.equals(newName)) {
                ToastUtils.showToast(R.string.qq_create_group_fail);
                return;
            }
        }

        if(TextUtils.isEmpty(newName)) {
            ToastUtils.showToast(R.string.qq_input_group_null);
        } else if(newName.equals(this.panel.getResources().getString(R.string.my_friends))) {
            ToastUtils.showNotice(R.string.rename_warning);
        } else {
            QQGroupHelper.requestGroupManage(this.panel.context, Setting.currentUser, "", "", newName, 1, new AddGroupDoneCallback(this));
            dialog.cancel();
        }

    }
}
