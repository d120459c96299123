/*
 * Receives a UserInfo from a MobileApi call and, only when Setting.memberExpireDate() returns true
 * at that moment, saves it, makes it the current user info and then notifies the optional
 * ResultCallback2. The string, failure and message callbacks do nothing, so a failed request never
 * reaches that callback.
 */
package com.velraNia.mobilecircle;

import android.content.Context;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.data.UserInfo;

final class UserInfoSaveCallback implements MobileApi.ResultCallback {
    final Context context;
    final ResultCallback2 callback;

    UserInfoSaveCallback(Context context, ResultCallback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object object) {
        UserInfo userInfo = (UserInfo) object;
        if (Setting.memberExpireDate()) {
            com.miraria.mobiletool.Setting.saveUserInfo(this.context, userInfo);
            com.miraria.mobiletool.Setting.setUserInfo(userInfo);
            // A null callback still leaves the user info saved and set.
            if (this.callback != null) {
                this.callback.onResult(null);
            }
        }
    }

    @Override
    public void onFailure(String result) {
    }

    @Override
    public void onMessage(String result) {
    }
}
