/*
 * Handles one action chosen from a member's popup menu. DELETE_FRIEND and RENAME_FRIEND open a
 * confirmation dialog or an input dialog, and their buttons go to the separate listener classes.
 * add_blacklist moves the member to the panel's blacklist group. Any other action is matched
 * against the group entries' action strings, and the member is moved to the matching group. Moves
 * use requestGroupManage with operation 4, and a result callback then fixes the list and the
 * counts.
 */
package com.velraNia.control;

import android.text.InputFilter;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.ixrinix.MaxLengthFilter;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class FriendMenuListener extends EventPool.EventListener {

    final GroupListView panel;
    /**
     * Member the menu was opened for; its address identifies it in requests, and its phone field
     * is the name shown in the delete message and replaced on rename.
     */
    final ItemInfo item;
    /**
     * Menu entries; only their count bounds the group search below.
     */
    final Object[] items;

    FriendMenuListener(GroupListView panel, EventPool pool, ItemInfo item, Object[] items) {
        // EventPool.EventListener is an inner class, so this listener must be bound to the pool
        // instance that owns it.
        pool.super();
        this.panel = panel;
        this.item = item;
        this.items = items;
    }

    public void onEvent(EventPool.OperateEvent event) {
        String action = event.getAction().toString();
        //如果是删除好友
        if(action.equals("DELETE_FRIEND")) {
            CustomAlertDialog dlg = new CustomAlertDialog(this.panel.context).icon(R.drawable.icon_alert);
            dlg.title(this.panel.context.getString(this.panel.currentCode.equals("myfans") ? R.string.delete_fans : R.string.cancle_attention)).message(
                    String.format(this.panel.context.getString(this.panel.currentCode.equals("myfans") ? R.string.delete_fans_ensure
                            : R.string.cancle_attention_ensure), new Object[]{this.item.phone})).positiveButton(this.panel.context.getString(R.string.yes),
                    new FriendDeleteConfirmListener(this)).negativeButton(this.panel.context.getString(R.string.no), new FriendDeleteCancelListener(this)).show();
        } else if(action.equals("RENAME_FRIEND")) {  //如果是重命名好友
            EditText etNewShortcut = new EditText(this.panel.context);
            etNewShortcut.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
            CustomAlertDialog renameDlg = new CustomAlertDialog(this.panel.context).icon(R.drawable.icon_alert).title(this.panel.context.getString(R.string.rename_friend_tip))
                    .message(this.panel.context.getString(R.string.InputNewShortcut)).positiveButton(this.panel.context.getString(R.string.confirm),
                            new RenameFriendConfirmListener(this, etNewShortcut)).negativeButton(this.panel.context.getString(R.string.cancel),
                            new RenameFriendCancelListener(this));
            renameDlg.customView(etNewShortcut);
            renameDlg.show();
        } else if(action.equals("add_blacklist")) { //如果是添加到黑名单中
            // Without a blacklist group, this action does nothing and sends no request.
            if(this.panel.blacklistGroup != null) {
                QQGroupHelper.requestGroupManage(this.panel.context, Setting.currentUser, this.item.address, this.panel.blacklistGroup.name, "", 4,
                        new BlacklistAddDoneCallback(this));
            }
        } else { //如果是添加到其他组中
            for(int i = 0; i < this.items.length; ++i) {
                AppInfo2 entry = (AppInfo2) this.panel.groupAdapter.getItem(i);
                // Only the first group whose action equals the chosen action is used; the return
                // ends the scan there.
                if(action.equals(entry.action)) {  //如果是选中了一个组
                    QQGroupHelper.requestGroupManage(this.panel.context, Setting.currentUser, this.item.address, entry.name, "", 4,
                            new FriendItemRemoveCallback(this, entry));
                    return;
                }
            }
        }

    }
}
