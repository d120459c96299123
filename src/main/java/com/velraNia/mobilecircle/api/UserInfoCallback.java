/*
 * Handles a successful string response by parsing it with the context and user name stored at
 * construction, then handing the parsed result to deliver.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

/** Reads a user's profile from its JSON answer. */
class UserInfoCallback extends ApiCallback<String> {
    final Context context;
    final String userName;

    UserInfoCallback(MobileApi.ResultCallback callback, Context context, String userName) {
        super(callback);
        this.context = context;
        this.userName = userName;
    }

    @Override
    public void onSuccess(String json, String url) {
        // The url argument goes unused, and the empty string and false are passed to loadUserInfo
        // as fixed values on every call.
        deliver(CircleXmlParser.loadUserInfo(context, json, userName, "", false));
    }
}
