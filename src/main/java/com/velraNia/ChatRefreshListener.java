/*
 * Connects the swipe-to-refresh gesture to the member list. It resets the owning panel's
 * memberPage to 0 and reloads members from that page.
 */
package com.velraNia;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/** 监听成员列表下拉刷新，重新加载第一页成员数据 */
class ChatRefreshListener implements OnRefreshListener
{
    final ChatPanel page;

    ChatRefreshListener(ChatPanel chatPanel)
    {
        this.page = chatPanel;
    }

    public void onRefresh()
    {
        // 下拉刷新时重新从第一页开始加载成员
        this.page.memberPage = 0;
        // This is the same loadMembersOf call that AddFriendsCloseListener makes, not the
        // loadMemberPageOf used for scroll paging.
        ChatPanel.loadMembersOf(this.page, this.page.memberPage);
    }
}
