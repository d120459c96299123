/*
 * When a member row is clicked, takes the item at that position from the panel's memberAdapter and
 * passes it to ChatPanel.showMemberMenuOf.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.miraria.data.RoomMembersInfo;

class MemberItemClickListener implements OnItemClickListener
{
    final ChatPanel page;

    MemberItemClickListener(ChatPanel chatPanel)
    {
        this.page = chatPanel;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        // 将点击的成员交给聊天面板处理
        ChatPanel.showMemberMenuOf(this.page, (RoomMembersInfo.DataBean.MembersBean) this.page.memberAdapter
                .getItem(position));
    }
}
