/*
 * Handles a click on the chat's image button. It refuses muted groups, opens the main activity's
 * image picker without cropping, and stores the current chat's group or user id in Launcher's
 * static target fields.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.ToastUtils;

class ChatInputClickListener implements View.OnClickListener {
    final ChatPanel chatBox;
    final Context context;

    ChatInputClickListener(ChatPanel chatBox, Context context) {
        this.chatBox = chatBox;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A group whose gag state is 1 cannot send. A toast is shown and the method returns before
        // the picker opens or the target fields change.
        if (chatBox.chatInfo instanceof QQGroupListInfo
                && chatBox.chatInfo.getGagState() == 1) {
            ToastUtils.showLongRes(R.string.gag_can_not_send);
            return;
        }

        if (Launcher.getMainActivity(context) != null) {
            Launcher.getMainActivity(context).openImagePicker(false, 0, 0);
        }

        // One target id is set and the other is reset to an empty string. If chatInfo is neither
        // type, both fields keep their previous values.
        if (chatBox.chatInfo instanceof QQGroupListInfo) {
            QQGroupListInfo aChatInfo = (QQGroupListInfo) chatBox.chatInfo;
            Launcher.targetGroupId = aChatInfo.getGroupId();
            Launcher.targetUserId = "";
        } else if (chatBox.chatInfo instanceof QQUserInfo) {
            QQUserInfo aChatInfo = (QQUserInfo) chatBox.chatInfo;
            Launcher.targetUserId = aChatInfo.getUserId();
            Launcher.targetGroupId = "";
        }
    }
}
