/*
 * Handles a choice from a room member's menu by matching the event type's name. ADD_FRIEND adds
 * the member as a friend. SEND_FRIEND opens a one-to-one chat prefilled with their account,
 * nickname and avatar URL. ViewInfo opens their home page card. KICK_ROOM removes them from the
 * member adapter, asks CloudManager to kick them, then requests room info again. SEND_QQMSG,
 * TRANSFER and other types do nothing.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.data.RoomMembersInfo;

class RoomMemberMenuEvent extends EventPool.EventListener {
    final ChatPanel panel;
    final RoomMembersInfo.DataBean.MembersBean member;

    RoomMemberMenuEvent(ChatPanel panel, EventPool eventPool, RoomMembersInfo.DataBean.MembersBean membersBean) {
        // The qualified super call binds this listener to the given pool instance.
        eventPool.super();
        this.panel = panel;
        this.member = membersBean;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        String action = operateEvent.getType().toString();
        if (action.equals("ADD_FRIEND")) {
            JsonParser.addFriend(this.panel.context5, this.member.getAccount());
        } else if (action.equals("SEND_FRIEND")) {
            QQUserInfo friend = new QQUserInfo();
            friend.setAccount(this.member.getAccount());
            friend.setNickName(this.member.getNickName());
            friend.setHeadUrl(this.member.getHeadUrl());
            if (Launcher.getInstance(this.panel.context5) != null) {
                Launcher.getInstance(this.panel.context5).openChat(Setting.currentAccount, friend);
            }
        } else if (action.equals("ViewInfo")) {
            MobileCircleCardView mobileCircleCardView = new MobileCircleCardView(this.panel.context5, this.member.getAccount(), ((Launcher) this.panel.context5).getWindowParams());
            Launcher.getInstance(this.panel.context5).addWindow(mobileCircleCardView, "FriendViewControl", this.panel.context5.getString(R.string.personal_homepage), "");
        } else if (!action.equals("SEND_QQMSG")) {
            if (action.equals("KICK_ROOM")) {
                // The member leaves the adapter before the kick request is made, and
                // requestRoomInfo afterwards reloads the room's data.
                this.panel.memberAdapter.removeMember(this.member);
                CloudManager.getInstance().kickMember(this.panel.chatInfo.getId(), this.member.getAccount());
                this.panel.requestRoomInfo();
            } else if (!action.equals("TRANSFER")) {
            }
        }
    }
}
