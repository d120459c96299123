/*
 * Validates a new group name and sends the rename. A toast rejects the name if any group label
 * already equals it, if it is empty, or if it equals the my_friends string. Otherwise a
 * group-manage request with operation 2 carries the old group name and the new one, and the dialog
 * is cancelled.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.mobiletool.ToastUtils;

class RenameGroupConfirmListener implements DialogInterface.OnClickListener {

    final GroupMenuListener parent;
    final EditText input;

    RenameGroupConfirmListener(GroupMenuListener parent, EditText input) {
        this.parent = parent;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        String groupName = this.input.getText().toString();
        for(int i = 0; i < this.parent.panel.groupAdapter.getCount(); ++i) {
            AppInfo2 entry = (AppInfo2) this.parent.panel.groupAdapter.getItem(i);
            // String.equals makes the match exact and case-sensitive; for example, "Work" and
            // "work" count as different names.
            if(entry.label.equals(groupName)) {
                ToastUtils.showToast(R.string.qq_create_group_fail);
                return;
            }
        }

        if(TextUtils.isEmpty(groupName)) {
            ToastUtils.showToast(R.string.qq_input_group_null);
        } else if(groupName.equals(this.parent.panel.getResources().getString(R.string.my_friends))) {
            ToastUtils.showNotice(R.string.rename_warning);
        } else {
            QQGroupHelper.requestGroupManage(this.parent.panel.context, Setting.currentUser, "", this.parent.group.name, groupName, 2,
                    new RenameGroupDoneCallback(this, groupName));
            dialog.cancel();
        }
    }
}
