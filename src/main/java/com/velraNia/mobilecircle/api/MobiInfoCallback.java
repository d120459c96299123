/*
 * Parses a JSON answer holding the user's coin balances into the current UserInfo, then passes the
 * raw JSON on to a ResultCallback2; start and finish are not reported.
 */
package com.velraNia.mobilecircle.api;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import org.json.JSONObject;

/** The user's coin balances: stored in the current user, then the caller is told. */
class MobiInfoCallback implements NetworkUtils.RequestCallback<String> {
    final ResultCallback2 callback;

    MobiInfoCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(String json, String url) {
        try {
            JSONObject object = new JSONObject(json);
            UserInfo user = Setting.getCurrentUser();
            // optInt and optString fall back to the stored value, so a missing key leaves that
            // balance unchanged.
            user.MoBi = object.optInt("MoBi", user.MoBi);
            user.GameMoBi = object.optInt("GameMoBi", user.GameMoBi);
            user.MoBiTips = object.optString("MoBiTips", user.MoBiTips);
        } catch (Exception e) {
            // Any exception while parsing or updating ends the call here without telling the
            // caller.
            return;
        }
        if (callback != null) {
            callback.onResult(json);
        }
    }
}
