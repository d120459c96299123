/*
 * Click handler that closes the bottle screen and, when the bottle has a sender user name, opens
 * that sender's profile.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

import com.velraNia.QQUserInfo;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class AddFriendClickListener implements View.OnClickListener {
    final ChuckBottle bottle;

    AddFriendClickListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onClick(View v) {
        this.bottle.finish();
        // A null user name only closes the screen; otherwise the profile gets the user name, nick
        // name and head image, and opens from Setting.mainContext rather than from the finishing
        // bottle screen.
        if (this.bottle.bottle.getUserName() != null) {
            QQUserInfo userInfo = new QQUserInfo();
            userInfo.setUserName(this.bottle.bottle.getUserName());
            userInfo.setNickName(this.bottle.bottle.getNickName());
            userInfo.setHeadImg(this.bottle.bottle.getHeadImg());
            Launcher.instance.openUserInfo(Setting.mainContext, userInfo);
        }
    }
}
