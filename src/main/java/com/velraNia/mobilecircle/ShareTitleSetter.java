/*
 * Sets the share title for each platform before sharing. The platform named WechatMoments gets the
 * share_text string, and every other platform gets share_title.
 */
package com.velraNia.mobilecircle;

import cn.sharesdk.framework.Platform;

import com.velraNia.R;

class ShareTitleSetter implements com.ixrinix.onekeyshare.ShareParamsCallback {
    final TaskDetailView owner;

    ShareTitleSetter(TaskDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams params) {
        if ("WechatMoments".equals(platform.getName())) {
            params.setTitle(owner.context.getString(R.string.share_text));
        } else {
            params.setTitle(owner.context.getString(R.string.share_title));
        }

    }
}
