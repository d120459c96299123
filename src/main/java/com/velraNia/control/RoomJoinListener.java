/*
 * Click handler for a room row that opens the static room menu, passing the bound room's owner
 * account, topic name and topic id.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.data.RoomInfo;

class RoomJoinListener implements View.OnClickListener {
    final GroupListView.MemberAdapter holder;
    final RoomInfo.DataBean room;

    RoomJoinListener(GroupListView.MemberAdapter adapter, RoomInfo.DataBean room) {
        this.holder = adapter;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        GroupListView.showRoomMenu(this.holder.context, this.room.getOwnerAccount(), this.room.getTopicName(), this.room.getTopicId());
    }
}
