/*
 * Calls shareTo with the WeChat Moments platform name, then dismisses the owner's share dialog,
 * which must already be non-null when tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

class WechatMomentsShareClickListener implements View.OnClickListener {
    final ShareVideoView owner;

    WechatMomentsShareClickListener(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onClick(View v) {
        this.owner.shareTo(WechatMoments.NAME);
        this.owner.shareDialog.dismiss();
    }
}
