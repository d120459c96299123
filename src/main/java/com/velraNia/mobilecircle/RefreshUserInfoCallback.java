/*
 * Ignores the result value and posts the string RERESHUSERINFO_SUCCESS on the default EventBus, as
 * UserInfoRefreshEventCallback does.
 */
package com.velraNia.mobilecircle;

import org.greenrobot.eventbus.EventBus;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class RefreshUserInfoCallback implements ResultCallback2 {
    final MobileCirclePanel owner;

    RefreshUserInfoCallback(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onResult(Object result) {
        EventBus.getDefault().post("RERESHUSERINFO_SUCCESS");
    }
}
