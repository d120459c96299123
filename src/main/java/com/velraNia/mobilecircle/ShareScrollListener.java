/*
 * Works only while isPlaying is true. If shareCount is -1, the current scrollY is stored there as
 * the anchor. Once the list has scrolled more than one itemHeight away from that anchor, both
 * fields are reset and JCVideoPlayer.q() is called.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.miraria.jcvideoplayer.JCVideoPlayer;

class ShareScrollListener implements View.OnScrollChangeListener {
    final ShareVideoView owner;

    ShareScrollListener(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (this.owner.isPlaying) {
            if (this.owner.shareCount == -1) {
                this.owner.shareCount = scrollY;
            } else if (Math.abs(scrollY - this.owner.shareCount) > this.owner.itemHeight) {
                this.owner.shareCount = 0;
                this.owner.isPlaying = false;
                JCVideoPlayer.q();
            }
        }
    }
}
