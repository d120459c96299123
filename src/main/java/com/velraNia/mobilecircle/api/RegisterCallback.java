/*
 * Reads a registration answer as JSON into Common to check for success, then builds the UserInfo
 * from the same JSON with the user name and password given.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.UserInfo;

/** A registered account becomes the current user; a refused one reports the server's message. */
class RegisterCallback extends ApiCallback<String> {
    final Context context;
    final String userName;
    final String password;

    RegisterCallback(MobileApi.ResultCallback callback, Context context, String userName, String password) {
        super(callback);
        this.context = context;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onSuccess(String json, String url) {
        Common common = json == null ? null : JsonParser.fromJson(Common.class, json);
        // A null answer, one that yields no Common, or a flag other than 1 fails with the server's
        // message where there is one.
        if (common == null || common.getSuccess() != 1) {
            fail(common == null ? null : common.getMessage());
            return;
        }
        UserInfo info = CircleXmlParser.loadUserInfo(context, json, userName, password, true);
        // The account is saved and made current before delivery, so the receiver already finds the
        // new account as the current user.
        Setting.saveUserInfo(context, info);
        Setting.setCurrentUserInfo(info);
        deliver(info);
    }
}
