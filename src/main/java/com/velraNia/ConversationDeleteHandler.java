/*
 * Deletes a conversation's stored messages when a delete-menu action arrives. The holder's
 * recent-message text is cleared first. Messages are removed by user id for QQUserInfo and by tag
 * for groups. Then the room list reloads through onShown, the chat panel redraws if one exists,
 * and the launcher's recent list refreshes, so every view shows the result.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsgDao;
import com.miraria.control.EventPool;

class ConversationDeleteHandler extends EventPool.EventListener {
    final QQBaseInfo info;
    final RoomListView roomList;

    ConversationDeleteHandler(RoomListView roomListView, EventPool eventPool, QQBaseInfo info) {
        eventPool.super();
        roomList = roomListView;
        this.info = info;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        // The event data is the action name picked from the menu, such as "delete_message" or
        // "delete_conversation".
        String action = operateEvent.getData().toString();
        QQMsgDao dao = new QQMsgDao(roomList.context5);
        info.setNearMessage("");
        if (info instanceof QQUserInfo) {
            dao.deleteByUser(info.getId());
        } else {
            dao.deleteByTag(info.getId());
        }
        // Messages are always deleted; the conversation entry only for "delete_conversation"
        if (action.equals("delete_conversation")) {
            Launcher.getLauncher(roomList.context5).getQqHost().recentList.getItems().remove(info);
        }
        roomList.onShown();
        QQChatPanel chatPanel = Launcher.getLauncher(roomList.context5).getChatPanel();
        if (chatPanel != null) {
            chatPanel.refreshChatView();
        }
        Launcher.getLauncher(roomList.context5).getQqHost().recentList.refresh();
    }
}
