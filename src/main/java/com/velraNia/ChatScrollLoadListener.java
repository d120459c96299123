/*
 * Loads the next page of members when the list stops scrolling with its last row visible and the
 * panel still reports more members.
 */
package com.velraNia;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

// 监听成员列表滚动事件，在滚到底部时加载更多成员
class ChatScrollLoadListener implements OnScrollListener
{
    final ChatPanel page;

    ChatScrollLoadListener(ChatPanel chatPanel)
    {
        this.page = chatPanel;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // 获取当前可见列表最后一个 item 的位置
        int lastItem = view.getLastVisiblePosition();
        // All three conditions must hold: scrolling is idle, the last visible position equals
        // count minus one (20 rows means position 19), and hasMoreMembers is true.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && lastItem == this.page.memberAdapter
                        .getCount() - 1 && this.page.hasMoreMembers)
        {
            // 滚到最后一个成员时，加载下一页成员数据
            ChatPanel.loadMemberPageOf(this.page, this.page.memberPage);
        }
    }

    /**
     * Nothing happens while scrolling; the check runs only when the scroll state changes.
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
    }
}
