/*
 * Receives friend picks from FriendListAdapter and taps and long presses from the room list. Picks
 * and taps go to the launcher's openChatWnd together with Setting.currentAccount, and long presses
 * go to the panel's room menu.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.launcher.Launcher;

/**
 * Opens the chat with a friend or room of the buddy panel; a long press on a room shows its menu.
 */
class QqListItemListener implements FriendListAdapter.FriendSelectListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final QqMainPanel panel;

    QqListItemListener(QqMainPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFriendSelected(QQUserInfo friend) {
        // Without a launcher for the panel's context, the pick is ignored.
        if (Launcher.getInstance(panel.context) != null)
            Launcher.getInstance(panel.context).openChatWnd(Setting.currentAccount, friend);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Launcher.getInstance(panel.context) != null)
            Launcher.getInstance(panel.context).openChatWnd(Setting.currentAccount, (QQGroupListInfo) parent.getItemAtPosition(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        panel.showRoomMenu((QQGroupListInfo) parent.getItemAtPosition(position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
