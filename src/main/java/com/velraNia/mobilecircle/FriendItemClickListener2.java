/*
 * Opens a user's homepage when a row in RankTopView's list is tapped. The name comes from allUsers
 * at the tapped position, and the signed-in user's own row is skipped.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.data.UserInfo;

class FriendItemClickListener2 implements AdapterView.OnItemClickListener {
    final RankTopView rankTopView;// 所属的RankTopView对象引用

    FriendItemClickListener2(RankTopView rankTopView) {
        this.rankTopView = rankTopView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes allUsers, which no longer holds the three podium users. So row 0 is
        // the fourth-ranked user.
        if (this.rankTopView.allUsers != null && this.rankTopView.allUsers.get(position) != null && this.rankTopView.allUsers.get(position).getName() != null) {
            // 获取所点击的用户名
            String userName = this.rankTopView.allUsers.get(position).getName();
            // The signed-in user's record is read fresh on every tap, so a sign-in change after
            // the list loaded still counts when names are compared.
            UserInfo userInfo = Setting.getUserInfo(this.rankTopView.context);
            // 进入新界面
            if (!userInfo.UserName.equals(userName)) {
                // The window opens with the key FriendViewControl and the personal homepage title,
                // the same call the three podium listeners make.
                Launcher.getLauncher(this.rankTopView.context).openWindow(
                        new MobileCircleCardView(this.rankTopView.context, userName, ((Launcher) this.rankTopView.context).getWindowLayoutParams()),
                        "FriendViewControl", this.rankTopView.context.getString(R.string.personal_homepage), "");
            }
        }
    }
}
