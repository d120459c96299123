package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.launcher.Launcher;

/**
 * Opens a chat window for the tapped row. The row's position is taken as an index into the room
 * list adapter, and that item is passed with the chat window setting.
 */
class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final RoomListView roomList;

    RoomItemClickListener(RoomListView roomListView) {
        roomList = roomListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QQBaseInfo item = (QQBaseInfo) roomList.adapter.getItem(position);
        Launcher.getLauncher(roomList.context5).openChatWnd(Setting.qqChatWindow, item);
    }
}
