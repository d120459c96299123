/*
 * Opens a chat window for the viewed user when someone is logged in, and shows the login prompt
 * otherwise.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.QQUserInfo;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class OpenChatClickListener implements View.OnClickListener {
    final FriendHeadView view;

    OpenChatClickListener(FriendHeadView friendHeadView) {
        this.view = friendHeadView;
    }

    @Override
    public void onClick(View v) {
        if (Setting.isLoggedIn()) {
            // Nothing happens for an empty userId or when the viewed user is the current user,
            // compared by UserName.
            if (!TextUtils.isEmpty(this.view.userId) && !Setting.getCurrentUser(this.view.context).UserName.equals(this
                    .view.userId)) {
                QQUserInfo info = new QQUserInfo();
                info.setUserId(this.view.userId);
                // Without userInfo the chat opens with only the user id set.
                if (this.view.userInfo != null) {
                    info.setNickName(this.view.userInfo.NickName);
                    info.setHeadImage(this.view.userInfo.HeadIMG);
                }

                // A missing context or launcher makes the click do nothing instead of throwing.
                if (this.view.context != null && Launcher.getLauncher(this.view.context) != null) {
                    Launcher.getLauncher(this.view.context).openUserWindow(Setting.chatWindowId, info);
                }
            }
        } else {
            ToolHelper.showLoginTips(this.view.context);
        }

    }
}
