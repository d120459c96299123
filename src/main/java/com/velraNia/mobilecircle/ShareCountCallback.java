/*
 * After a share, counts it toward today's sign-in goal unless the user has already signed in
 * today. The day's count, stored in ConfigPrefs under todayShareKey, is incremented and the tip
 * text shows how many shares remain. Reaching the goal requests the sign-in; falling short toasts
 * the remaining number.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.ToastUtils;

class ShareCountCallback implements ResultCallback2 {
    final ShareVideoView owner;

    ShareCountCallback(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onResult(Object result) {
        if (this.owner.shareVideo.getIsSignToday() != 1) {
            Long shareCount = Long.valueOf(ConfigPrefs.getLong2(this.owner.context, this.owner.todayShareKey, 0)) + 1;
            ConfigPrefs.saveLong(this.owner.context, this.owner.todayShareKey, shareCount.longValue());
            // Example: with a goal of 3 and a stored count of 1, shareCount becomes 2 and left is
            // 1. At a count of 3, left is 0, so the completed tip shows and the sign-in is
            // requested.
            int left = ((int) (this.owner.shareVideo.getShareCount() - shareCount.longValue()));
            if (left <= 0) {
                this.owner.tvSignTips.setText(this.owner.context.getString(R.string.share_video_tips3));
            } else {
                this.owner.tvSignTips.setText(String.format(this.owner.context.getString(R.string.share_video_tips), new Object[]{Integer.valueOf(left)}));
            }
            if (shareCount.longValue() >= this.owner.shareVideo.getShareCount()) {
                this.owner.requestVideoShareSign();
            } else {
                ToastUtils.showLong(String.format(this.owner.context.getString(R.string.share_video_tips2), new Object[]{Integer.valueOf(left)}));
            }
        }
    }
}
