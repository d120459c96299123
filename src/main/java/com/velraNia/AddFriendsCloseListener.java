/*
 * Runs after the add-member window reports an addition. It resets the owning panel's memberPage to
 * 0 and reloads the member list from that page.
 */
package com.velraNia;

/** 加好友窗口的回调，用于刷新群成员列表 */
class AddFriendsCloseListener implements AddMemberView.OnAddListener
{
    final AddFriendsClickListener owner;

    AddFriendsCloseListener(AddFriendsClickListener addFriendsClickListener)
    {
        this.owner = addFriendsClickListener;
    }

    @Override
    public void onAdded()
    {
        // 重新加载群成员列表（从第 0 页开始）
        this.owner.page.memberPage = 0;
        ChatPanel.loadMembersOf(this.owner.page, this.owner.page.memberPage);
    }
}
