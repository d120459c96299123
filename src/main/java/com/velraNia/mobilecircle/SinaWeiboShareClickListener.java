/*
 * Calls shareTo with the Sina Weibo platform name, then dismisses the owner's share dialog, which
 * must already be non-null.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaWeiboShareClickListener implements View.OnClickListener {
    final ShareVideoView owner;

    SinaWeiboShareClickListener(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onClick(View v) {
        this.owner.shareTo(SinaWeibo.NAME);
        this.owner.shareDialog.dismiss();
    }
}
