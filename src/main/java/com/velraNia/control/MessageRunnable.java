/*
 * Finishes one direct message on the UI thread after MenuController.onMessage has stored it. When
 * the sender's chat is not open, it counts the message as unread and queues it under its id, the
 * sender account, an underscore and the current account. Unless noMessage is set, it notifies and
 * switches to the message icon, playing the sound once per resume cycle.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.NewsQueue;

class MessageRunnable implements Runnable {
    private final MenuController controller;

    private final QQMsg msg;

    private final String fromAccount;

    MessageRunnable(MenuController controller, String fromAccount, QQMsg msg) {
        this.controller = controller;
        this.fromAccount = fromAccount;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Unlike groups, no per-chat preferences are read, so direct messages always notify unless
        // noMessage is set.
        if (!controller.refreshChatIfOpen(fromAccount)) {
            controller.unreadCount++;
            controller.addPendingMessage(msg.getId(), msg);
            if (!MenuController.noMessage) {
                controller.showNotification(true);
            }
            if (Launcher.getLauncher(controller.context) != null) {
                Launcher.getLauncher(controller.context).updateMessageBadge();
            }
            if (!MenuController.noMessage) {
                if (NewsQueue.messages.size() > 0 || MenuController.pendingMessages.size() > 0) {
                    GlideUtils.loadResource(controller.context.getApplicationContext(),R.drawable.qq_login_msg, controller.icon);

                    if (controller.firstNotify && MenuController.playSound)
                        Setting.playSoundEffect(controller.context, "msg");
                    controller.firstNotify = false;
                }
            }
        }
    }
}
