/*
 * Handles menu events from an EventPool for a ChatPanel and picks an action by the string form of
 * the event data. Theme change and restore-default go to the parent QQChatPanel, and the bubble
 * action goes to the Launcher. Leaving or dissolving a room only shows a confirmation dialog, and
 * the outcome rests with the dialog's button listeners. Any other tag is ignored.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

// 监听聊天菜单事件，如切换主题、恢复默认、气泡样式、退出/解散房间等
class ChatThemeEventListener extends EventPool.EventListener {
    /** 所属的聊天面板 */
    final ChatPanel page;

    ChatThemeEventListener(ChatPanel chatPanel, EventPool p) {
        // p.super() binds this inner-class listener to the given EventPool instance.
        p.super();
        this.page = chatPanel;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // getData() must be non-null, because toString is called on it directly.
        String tag = event.getData().toString();
        if (tag.equals("qqmain_changetheme")) {
            // 切换主题
            if (!Setting.isPaidUser) {
                // 未付费时先弹出提示
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.page.context5);
                customAlertDialog.title(this.page.context5.getString(R.string.Tips))
                        .message(this.page.context5.getString(R.string.qq_theme_nopay_tips))
                        .icon(R.drawable.icon_question)
                        .positiveButton(this.page.context5.getString(R.string.yes),new UpgradeCenterClickListener(this))
                        .negativeButton(this.page.context5.getString(R.string.no),new CancelDialogListener6(this))
                        .show();
            }else{
                ((QQChatPanel)this.page.getParent()).showThemePicker();
            }
        } else if (tag.equals("RestoreToDefault")) {
            // 恢复默认主题
            ((QQChatPanel)this.page.getParent()).clearTheme();
        } else if (tag.equals("MessageBubble")) {
            // 消息气泡样式
            Launcher.getLauncher(
                    this.page.context5).showMessageBubble();
        } else if (tag.equals("OUT_ROOM")) {
            // 退出当前房间（群聊）
            CustomAlertDialog dlg = new CustomAlertDialog(this.page.context5)
                    .icon(R.drawable.icon_alert)
                    .title(this.page.context5
                            .getString(R.string.sign_out_room))
                    .message(String.format(this.page.context5
                                    .getString(R.string.quit_room_tips), this.page.roomInfo
                                    .getData().getTopicInfo().getTopicName()))
                    .positiveButton(this.page.context5
                                    .getString(R.string.yes),
                            new JoinTopicClickListener(this))
                    .negativeButton(this.page.context5
                                    .getString(R.string.no),
                            new CancelPromptListener(this));
            // Yes runs JoinTopicClickListener and No runs CancelPromptListener, so nothing further
            // happens until the user chooses.
            dlg.show();
        } else if (tag.equals("dissolution_room")) {
            // 解散当前房间（群聊）
            CustomAlertDialog dlg = new CustomAlertDialog(this.page.context5)
                    .icon(R.drawable.icon_alert)
                    .title(this.page.context5
                            .getString(R.string.dissolution_room))
                    .message(String.format(this.page.context5
                                    .getString(R.string.dismiss_room_tips), this.page.roomInfo
                                    .getData().getTopicInfo().getTopicName()))
                    .positiveButton(this.page.context5
                                    .getString(R.string.yes),
                            new LeaveTopicClickListener(this))
                    .negativeButton(this.page.context5
                                    .getString(R.string.no),
                            new CancelNoticeListener(this));
            dlg.show();
        }
    }
}
