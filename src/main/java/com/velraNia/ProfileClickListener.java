/*
 * Opens the profile of the current chat. For a single user it builds a MobileCircleCardView for
 * that user's id and opens it as a window titled with the personal homepage string. For a group it
 * asks the main activity to show the group info. The context must be the Launcher activity, since
 * it is cast to Launcher to get the window params.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;

class ProfileClickListener implements View.OnClickListener {
    final ChatPanel chatBox;
    final Context context;

    ProfileClickListener(ChatPanel chatBox, Context context) {
        this.chatBox = chatBox;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (chatBox.chatInfo instanceof QQUserInfo) {
            MobileCircleCardView cardView = new MobileCircleCardView(
                    context,
                    ((QQUserInfo) chatBox.chatInfo)
                            .getUserId(),
                    ((Launcher) context)
                            .getWindowParams());
            Launcher.getMainActivity(context).openWindow(cardView,
                    "FriendViewControl",
                    context.getString(R.string.personal_homepage), "");
        } else if (chatBox.chatInfo instanceof QQGroupListInfo) {
            // A group whose join state is 0 returns without showing anything.
            if (((QQGroupListInfo) chatBox.chatInfo)
                    .getJoinState() == 0) {
                return;
            }
            QQGroupListInfo groupListInfo = (QQGroupListInfo) chatBox.chatInfo;
            Launcher.getMainActivity(context).showGroupInfo(groupListInfo);
        }
    }
}
