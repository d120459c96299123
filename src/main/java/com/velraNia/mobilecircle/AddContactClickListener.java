/*
 * Opens FriendsFansView with the integer 3 under the MenuContactAdd title, or shows the login tips
 * when Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class AddContactClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    AddContactClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // The FriendsAndFans window key is also used by the fans and friend listeners, and only
        // the integer and title set this one apart.
        if (Setting.memberExpireDate()) {
            ((Launcher) this.owner.context).openWindow(new FriendsFansView(this.owner.context, ((Launcher) this.owner.context).getWindowParams(), 3), "FriendsAndFans", this.owner.context.getString(R.string.MenuContactAdd), "");
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
