/*
 * When the moments share reports a result, runs the new_CircleOfFriends task for the logged-in
 * user, but only if MobileApi.isNewDay returns true for that key.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class MomentsShareCallback implements ResultCallback2 {
    final ShareTeacherMomentsListener parent;

    MomentsShareCallback(ShareTeacherMomentsListener listener) {
        parent = listener;
    }

    @Override
    public void onResult(Object object) {
        if (MobileApi.isNewDay(parent.owner.context, "new_CircleOfFriends"))
            MobileApi.runTask(parent.owner.context,
                    Setting.getUserInfo(parent.owner.context).UserName,
                    "new_CircleOfFriends");
    }
}
