/*
 * Handles the QQ sign-in button of LoginView: it makes the button unclickable, then passes the QQ
 * platform from ShareSDK to owner.authorize. The context is stored but not needed for the sign-in.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/**
 * Starts the sign-in through ShareSDK; the button stays disabled until the platform reports back.
 */
class LoginLinkSpanQq implements View.OnClickListener {
    final LoginView owner;
    final Context context;

    LoginLinkSpanQq(LoginView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.qqButton.setClickable(false);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        owner.authorize(platform);
    }
}
