/*
 * When the friends share reports a result, runs the new_WeixinGroup task for the logged-in user,
 * but only if MobileApi.isNewDay returns true for that key.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class WechatGroupShareCallback implements ResultCallback2 {
    final ShareWechatFriendsListener parent;

    WechatGroupShareCallback(ShareWechatFriendsListener listener) {
        parent = listener;
    }


    @Override
    public void onResult(Object object) {
        // The key differs from the moments one, so each share type is checked and reported under
        // its own key.
        if (MobileApi.isNewDay(parent.owner.context, "new_WeixinGroup"))
            MobileApi.runTask(parent.owner.context,
                    Setting.getUserInfo(parent.owner.context).UserName,
                    "new_WeixinGroup");
    }
}
