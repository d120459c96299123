/*
 * Called when fetchMobiInfo from refreshUser finishes; it ignores the result object and reloads
 * the balance tips from the stored user, rendering them as HTML into cloudBeansText.
 */
package com.velraNia.mobilecircle;

import android.text.Html;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.data.UserInfo;

class UserInfoCallback implements ResultCallback2 {
    final CloudComputerView outer;

    UserInfoCallback(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onResult(Object object) {
        UserInfo userInfo = Setting.getUserInfo(outer.context);
        outer.cloudBeansText.setText(Html.fromHtml(userInfo.MoBiTips));
    }
}
