/*
 * Refresh callback that, only when a user is logged in, refreshes user info and posts the success
 * string on the default EventBus.
 */
package com.velraNia.launcher;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import org.greenrobot.eventbus.EventBus;

class UserInfoRefreshListener implements ResultCallback2 {

    final Launcher launcher;

    UserInfoRefreshListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(Object result) {
        // The result argument is ignored; only the login state decides.
        if (Setting.isLoggedIn()) {
            launcher.refreshUserInfo();
            EventBus.getDefault().post("RERESHUSERINFO_SUCCESS");
        }
    }
}
