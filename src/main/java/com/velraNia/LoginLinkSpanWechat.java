/*
 * Handles the WeChat sign-in button of LoginView: it makes wechatButton unclickable, then looks up
 * the WeChat platform from ShareSDK and passes it to owner.authorize.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Starts the sign-in through ShareSDK; the button stays disabled until the platform reports back.
 */
class LoginLinkSpanWechat implements View.OnClickListener {
    final LoginView owner;
    final Context context;

    LoginLinkSpanWechat(LoginView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.wechatButton.setClickable(false);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        owner.authorize(platform);
    }
}
