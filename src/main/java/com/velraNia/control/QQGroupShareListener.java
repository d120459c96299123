/*
 * Click handler for a room row that opens a chat window for the room as the current account. The
 * room's topic name and topic id fill a QQGroupListInfo. Nothing opens when no launcher is found
 * for the adapter's context.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.QQGroupListInfo;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.data.RoomInfo;

class QQGroupShareListener implements View.OnClickListener {
    final GroupListView.MemberAdapter holder;
    final RoomInfo.DataBean room;

    QQGroupShareListener(GroupListView.MemberAdapter adapter, RoomInfo.DataBean room) {
        this.holder = adapter;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        QQGroupListInfo info = new QQGroupListInfo();
        info.setGroupName(this.room.getTopicName());
        info.setGroupId(this.room.getTopicId());
        if(Launcher.getLauncher(this.holder.context) != null)
            Launcher.getLauncher(this.holder.context).openChatWnd(Setting.currentAccount, info);
    }
}
