/*
 * Handles the Weibo sign-in button of LoginView: it makes the button unclickable, then gets the
 * Sina Weibo platform from ShareSDK and passes it to owner.authorize.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * The button is disabled until ShareSDK reports back, so repeat taps cannot start a second
 * authorization.
 */
class LoginLinkSpanWeibo implements View.OnClickListener {
    final LoginView owner;

    LoginLinkSpanWeibo(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.weiboButton.setClickable(false);
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        owner.authorize(platform);
    }
}
