/*
 * Opens the personal homepage of the third-ranked user when the third podium head is tapped, using
 * topThreeUsers index 2.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.data.UserInfo;

class ThirdRankClickListener implements View.OnClickListener {
    final RankTopView rankTopView;// 所属的RankTopView对象引用

    ThirdRankClickListener(RankTopView rankTopView) {
        this.rankTopView = rankTopView;
    }

    @Override
    public void onClick(View view) {
        // size() > 2 guarantees index 2 exists, so while fewer than three podium users are loaded
        // the tap does nothing.
        if (this.rankTopView.topThreeUsers != null && this.rankTopView.topThreeUsers.size() > 2 && this.rankTopView.topThreeUsers.get(2) != null && this.rankTopView.topThreeUsers.get(2).getName() != null) {
            String userName = this.rankTopView.topThreeUsers.get(2).getName();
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
