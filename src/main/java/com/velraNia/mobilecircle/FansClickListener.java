/*
 * Opens FriendsFansView with the integer 2 under the my_fans title, or shows the login tips when
 * Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class FansClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    FansClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            // Shares the FriendsAndFans window key with the contact and friend listeners; the
            // integer 2 and the title set it apart.
            Launcher.getLauncher(this.owner.context).openWindow(new FriendsFansView(this.owner.context, ((Launcher) this.owner.context).getWindowParams(), 2), "FriendsAndFans", this.owner.context.getString(R.string.my_fans), "");
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
