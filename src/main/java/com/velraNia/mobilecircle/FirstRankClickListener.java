/*
 * Opens the personal homepage of the first-ranked user when the first podium head is tapped. It
 * reads the name from RankTopView.topThreeUsers index 0 and the signed-in user from Setting.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.data.UserInfo;

/**
 * 前3排行的点击事件监听
 */
class FirstRankClickListener implements View.OnClickListener {
    final RankTopView rankTopView;

    FirstRankClickListener(RankTopView rankTopView) {
        this.rankTopView = rankTopView;
    }

    @Override
    public void onClick(View view) {
        // Each check guards an index or a null. Before the first page arrives, or when fewer than
        // three users came back, topThreeUsers is empty and the tap does nothing.
        if (this.rankTopView.topThreeUsers != null && this.rankTopView.topThreeUsers.size() > 0 && this.rankTopView.topThreeUsers.get(0) != null && this.rankTopView.topThreeUsers.get(0).getName() != null) {
            String userName = this.rankTopView.topThreeUsers.get(0).getName();
            UserInfo userInfo = Setting.getUserInfo(this.rankTopView.context);
            // 跳转
            if (!userInfo.UserName.equals(userName)) {
                // Tapping your own entry opens nothing. Otherwise a MobileCircleCardView opens
                // through the Launcher, and the context is also cast to Launcher for the window
                // layout params.
                Launcher.getLauncher(this.rankTopView.context).openWindow(
                        new MobileCircleCardView(this.rankTopView.context, userName, ((Launcher) this.rankTopView.context).getWindowLayoutParams()),
                        "FriendViewControl", this.rankTopView.context.getString(R.string.personal_homepage), "");
            }
        }
    }
}
