/*
 * Posts the string RERESHUSERINFO_SUCCESS on the default EventBus whenever a result arrives,
 * ignoring the result; RefreshUserInfoCallback behaves the same way.
 */
package com.velraNia.mobilecircle;

import org.greenrobot.eventbus.EventBus;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class UserInfoRefreshEventCallback implements ResultCallback2 {
    final MobileCirclePanel owner;

    UserInfoRefreshEventCallback(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onResult(Object result) {
        EventBus.getDefault().post("RERESHUSERINFO_SUCCESS");
    }
}
