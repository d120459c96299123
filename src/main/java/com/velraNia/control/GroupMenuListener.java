/*
 * Handles an action from a group's popup menu. DELETE_GROUP opens a yes/no confirmation,
 * RENAME_GROUP opens a dialog with a text field, and ADD_GROUP asks the panel to show its
 * create-group dialog. The positive buttons hand off to the confirm listeners. Those listeners
 * send the requests, and their callbacks later refresh the group list.
 */
package com.velraNia.control;

import android.text.InputFilter;
import android.widget.EditText;

import com.velraNia.R;
import com.ixrinix.MaxLengthFilter;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class GroupMenuListener extends EventPool.EventListener {

    final GroupListView panel;
    final AppInfo2 group;

    GroupMenuListener(GroupListView panel, EventPool pool, AppInfo2 group) {
        // EventPool.EventListener is an inner class, so construction must be bound to the pool
        // instance.
        pool.super();
        this.panel = panel;
        this.group = group;
    }

    public void onEvent(EventPool.OperateEvent event) {
        // Any action other than the three matched below has no effect.
        String action = event.getAction().toString();
        //删除组
        if(action.equals("DELETE_GROUP")) {
            new CustomAlertDialog(this.panel.context).icon(R.drawable.icon_alert).title(this.panel.context.getString(R.string.qq_delete_group))
                    .message(this.panel.context.getString(R.string.ISDELETEFRIEND)).positiveButton(this.panel.context.getString(R.string.yes), new DeleteGroupConfirmListener(this))
                    .negativeButton(this.panel.context.getString(R.string.no), new CancelDialogListener2(this)).show();
        } else if(action.equals("RENAME_GROUP")) { //重命名组
            EditText etNewShortcut = new EditText(this.panel.context);
            etNewShortcut.setHint(R.string.qq_rename_group_hint);
            etNewShortcut.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
            CustomAlertDialog reNameDialog = new CustomAlertDialog(this.panel.context).icon(R.drawable.icon_alert).positiveButton(this.panel.context.getString(R.string.confirm),
                    new RenameGroupConfirmListener(this, etNewShortcut)).negativeButton(this.panel.context.getString(R.string.cancel),
                    new RenameGroupCancelListener(this));
            reNameDialog.title(this.panel.context.getString(R.string.qq_rename_group));
            reNameDialog.customView(etNewShortcut);
            // The dialog is made non-cancelable; confirm keeps it open on an invalid name, while
            // the cancel button closes it.
            reNameDialog.cancelable(false);
            reNameDialog.show();
        } else if(action.equals("ADD_GROUP")) { //添加组
            this.panel.showCreateGroupDialog();
        }

    }
}
