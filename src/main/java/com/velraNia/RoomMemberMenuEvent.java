package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.data.RoomMembersInfo;

/**
 * Handles the menu for a room member; the member is captured when the menu is created.
 */
class RoomMemberMenuEvent extends EventPool.EventListener {
    final ChatPanel this$0;
    final RoomMembersInfo.DataBean.MembersBean val$member;

    RoomMemberMenuEvent(ChatPanel chatpanel, EventPool eventpool, RoomMembersInfo.DataBean.MembersBean membersBean) {
        eventpool.super();
        this.this$0 = chatpanel;
        this.val$member = membersBean;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        String obj = operateEvent.getType().toString();
        // The action strings must match the types the menu emits.
        if (obj.equals("ADD_FRIEND")) {
            JsonParser.addFriend(this.this$0.context5, this.val$member.getAccount());
        } else if (obj.equals("SEND_FRIEND")) {
            // Builds a minimal user record with account, nickname and avatar, enough to open a
            // chat.
            QQUserInfo qQUserInfo = new QQUserInfo();
            qQUserInfo.setAccount(this.val$member.getAccount());
            qQUserInfo.setNickName(this.val$member.getNickName());
            qQUserInfo.setHeadUrl(this.val$member.getHeadUrl());
            if (Launcher.getInstance(this.this$0.context5) != null) {
                Launcher.getInstance(this.this$0.context5).openChat(Setting.currentAccount, qQUserInfo);
            }
        } else if (obj.equals("ViewInfo")) {
            MobileCircleCardView mobileCircleCardView = new MobileCircleCardView(this.this$0.context5, this.val$member.getAccount(), ((Launcher) this.this$0.context5).getWindowParams());
            Launcher.getInstance(this.this$0.context5).addWindow(mobileCircleCardView, "FriendViewControl", this.this$0.context5.getString(R.string.personal_homepage), "");
        } else if (!obj.equals("SEND_QQMSG")) {
            if (obj.equals("KICK_ROOM")) {
                // The member is removed from the list before the server call, so the UI updates at
                // once; refetching then syncs the room.
                this.this$0.memberAdapter.removeMember(this.val$member);
                CloudManager.getInstance().kickMember(this.this$0.chatInfo.getId(), this.val$member.getAccount());
                this.this$0.requestRoomInfo();
            } else if (!obj.equals("TRANSFER")) {
            }
        }
    }
}
