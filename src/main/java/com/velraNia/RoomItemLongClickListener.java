package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a row opens the delete menu for that row's item.
 */
class RoomItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RoomListView roomList;

    RoomItemLongClickListener(RoomListView roomListView) {
        roomList = roomListView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        roomList.showDeleteMenu((QQBaseInfo) roomList.adapter.getItem(position));
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }
}
