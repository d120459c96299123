/*
 * Opens the personal homepage of the second-ranked user when the second podium head is tapped,
 * using topThreeUsers index 1.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.data.UserInfo;

class SecondRankClickListener implements View.OnClickListener {
    final RankTopView rankTopView;// 所属的RankTopView对象引用

    SecondRankClickListener(RankTopView rankTopView) {
        this.rankTopView = rankTopView;
    }

    @Override
    public void onClick(View view) {
        // size() > 1 guarantees index 1 exists, so while fewer than two podium users are loaded
        // the tap does nothing.
        if (this.rankTopView.topThreeUsers != null && this.rankTopView.topThreeUsers.size() > 1 && this.rankTopView.topThreeUsers.get(1) != null && this.rankTopView.topThreeUsers.get(1).getName() != null) {
            String userName = this.rankTopView.topThreeUsers.get(1).getName();
            UserInfo userInfo = Setting.getUserInfo(this.rankTopView.context);
            // The signed-in user's own podium slot opens nothing.
            if (!userInfo.UserName.equals(userName)) {
                // The card window opens through the Launcher, and the context is also cast to
                // Launcher for the layout params.
                Launcher.getLauncher(this.rankTopView.context).openWindow(
                        new MobileCircleCardView(this.rankTopView.context, userName, ((Launcher) this.rankTopView.context).getWindowLayoutParams()),
                        "FriendViewControl", this.rankTopView.context.getString(R.string.personal_homepage), "");
            }
        }
    }
}
