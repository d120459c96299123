/*
 * Starts Sina Weibo sign-in. The button stays unclickable until a cancel or error re-enables it,
 * and the SinaWeibo platform type makes authorize turn on SSO.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaWeiboClickListener implements View.OnClickListener {
    final RegisterView owner;

    SinaWeiboClickListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.weiboButton.setClickable(false);
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        this.owner.platformType = "SinaWeibo";
        this.owner.authorize(platform);
    }
}
