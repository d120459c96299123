/*
 * Sets the share title for each platform: WeChat Moments gets its own title and every other
 * platform gets the default.
 */
package com.velraNia.launcher;

import cn.sharesdk.framework.Platform;

import com.ixrinix.onekeyshare.ShareParamsCallback;

class ShareTitleSetter implements ShareParamsCallback {

    final Launcher launcher;
    final String wechatTitle;
    final String defaultTitle;

    ShareTitleSetter(Launcher launcher, String wechatTitle, String defaultTitle) {
        this.launcher = launcher;
        this.wechatTitle = wechatTitle;
        this.defaultTitle = defaultTitle;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams sp) {
        // Calling equals on the literal keeps a null platform name from throwing; it falls to the
        // default title.
        if ("WechatMoments".equals(platform.getName())) {
            sp.setTitle(wechatTitle);
        } else {
            sp.setTitle(defaultTitle);
        }
    }
}
