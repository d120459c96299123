/*
 * Opens the tapped user's personal homepage card in a launcher window when the viewer is logged
 * in, and prompts for login otherwise. A tap on the viewer's own avatar does nothing. The cast of
 * adapter.context to Launcher requires the adapter to be built with a Launcher context.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;

class FriendAvatarClickListener implements View.OnClickListener {

    final RankAdapter adapter;

    final UserEntity user;

    FriendAvatarClickListener(RankAdapter adapter, UserEntity user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (Setting.isLoggedIn()) {
            if (!Setting.getUserInfo(adapter.context).UserName.equals(user.getName())) {
                Launcher.from(adapter.context).openWindow(new MobileCircleCardView(adapter.context, user.getName(), ((Launcher) adapter.context).getWindowParams()), "FriendViewControl", adapter.context.getString(R.string.personal_homepage), "");
            }
        } else {
            ToolHelper.promptLogin(adapter.context);
        }
    }
}
