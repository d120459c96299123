/*
 * Chooses the share title for each target platform. WechatMoments gets the news text as its title,
 * and every other platform gets the news title.
 */
package com.velraNia.control;

import cn.sharesdk.framework.Platform;
import com.ixrinix.onekeyshare.ShareParamsCallback;

final class ShareTitleSetter implements ShareParamsCallback {
    final String shareTitle;
    final String defaultTitle;

    /**
     * The arguments come content first, then title, matching the call in NewsPopup.shareNews.
     */
    ShareTitleSetter(String content, String title) {
        this.shareTitle = content;
        this.defaultTitle = title;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        if ("WechatMoments".equals(platform.getName())) {
            shareParams.setTitle(this.shareTitle);
        } else {
            shareParams.setTitle(this.defaultTitle);
        }
    }
}
