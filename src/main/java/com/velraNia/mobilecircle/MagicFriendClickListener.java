/*
 * Opens FriendsFansView with the integer 1 under the magic_friend_ofme title, or shows the login
 * tips when Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class MagicFriendClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    MagicFriendClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            // openWindow goes through getLauncher but the params come from a cast, so the context
            // must be the Launcher; the integer 1 separates this list from the fans and contact
            // ones.
            Launcher.getLauncher(this.owner.context).openWindow(new FriendsFansView(this.owner.context, ((Launcher) this.owner.context).getWindowParams(), 1), "FriendsAndFans", this.owner.context.getString(R.string.magic_friend_ofme), "");
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
