/*
 * Runs when the income share reports a result. When MobileApi.isNewDay says the new_ShareRevenue
 * key is due, it runs that task through MobileApi.runTask for the user name from
 * Setting.getUserInfo.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class ShareRevenueCallback implements ResultCallback2 {
    final ShareButtonClickListener owner;

    ShareRevenueCallback(ShareButtonClickListener shareButtonClickListener) {
        this.owner = shareButtonClickListener;
    }

    @Override
    public void onResult(Object rlt) {
        if (MobileApi.isNewDay(owner.owner.context5, "new_ShareRevenue")) {
            MobileApi.runTask(owner.owner.context5, Setting.getUserInfo(owner.owner.context5).UserName, "new_ShareRevenue");

        }
    }
}
