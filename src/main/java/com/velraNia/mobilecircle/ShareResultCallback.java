/*
 * After a share from the recharge success window, reports the new_CircleOfFriends task for the
 * current user, but only when MobileApi.isNewDay says that key has not yet counted today.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;

/** The invite page was shared to Moments after a recharge: that task is reported, at most once a day. */
class ShareResultCallback implements ResultCallback2 {
    final RechargeSuccessWindow window;

    ShareResultCallback(RechargeSuccessWindow window) {
        this.window = window;
    }

    @Override
    public void onResult(Object result) {
        // The share result itself is ignored; only the day check decides.
        if (MobileApi.isNewDay(window.context, "new_CircleOfFriends")) {
            MobileApi.runTask(window.context, Setting.getUserInfo(window.context).UserName, "new_CircleOfFriends");
        }
    }
}
