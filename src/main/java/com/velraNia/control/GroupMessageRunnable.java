/*
 * Finishes one incoming group message on the UI thread, after MenuController has stored it and
 * updated its chat list. If that group's chat panel is open, it only refreshes the panel.
 * Otherwise it counts the message as unread, queues it under the group id and applies that group's
 * own preferences before updating the badge.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.NewsQueue;
import com.miraria.mobiletool.StringUtils2;

class GroupMessageRunnable implements Runnable {
    private final MenuController controller;

    private final String  groupId;

    private final QQMsg msg;

    GroupMessageRunnable(MenuController controller, String groupId, QQMsg msg) {
        this.controller = controller;
        this.groupId = groupId;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (!controller.refreshChatIfOpen(groupId)) {
            controller.unreadCount++;
            controller.addPendingMessage(groupId, msg);

            // The per-group preference keys end with the group id. Notifications default to on and
            // voice defaults to off, so a group changes the icon and plays sound only once voice
            // is enabled for it.
            boolean notify = StringUtils2.toBoolean(Setting
                    .getPreference(controller.context, "qqmsg_notify" + groupId, true));
            boolean voice = StringUtils2.toBoolean(Setting
                    .getPreference(controller.context, "qqmsg_voice" + groupId, false));

            if (!MenuController.noMessage && notify)
                controller.showNotification(voice);

            if (Launcher.getLauncher(controller.context) != null) {
                Launcher.getLauncher(controller.context).updateMessageBadge();
            }
            if (!MenuController.noMessage && voice) {
                if (NewsQueue.messages.size() > 0 || MenuController.pendingMessages.size() > 0) {
                    GlideUtils.loadResource(controller.context.getApplicationContext(),R.drawable.qq_login_msg, controller.icon);
                    // The sound plays only for the first unseen message since the last resume(),
                    // which sets firstNotify back to true.
                    if (controller.firstNotify && MenuController.playSound)
                        Setting.playSoundEffect(controller.context, "msg");
                    controller.firstNotify = false;
                }
            }
        }
    }
}
