/*
 * Starts Wechat sign-in. It disables the button until AuthHandler re-enables it on cancel or
 * error, records Wechat as the platform type, and asks ShareSDK for the user profile.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

class WechatClickListener implements View.OnClickListener {
    final RegisterView owner;

    WechatClickListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.wechatButton.setClickable(false);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        this.owner.platformType = "Wechat";
        this.owner.authorize(platform);
    }
}
