/*
 * Bound to one video row. A tap makes that row's video the ShareVideoView's currentVideo and opens
 * the share dialog, the same path ShareRandomClickListener takes with a random pick.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.ShareVideo;

class VideoItemClickListener3 implements View.OnClickListener {
    final ShareVideo.VideoListBean video;
    final ShareVideoView.VideoListAdapter holder;

    VideoItemClickListener3(ShareVideoView.VideoListAdapter videoListAdapter, ShareVideo.VideoListBean videoListBean) {
        this.holder = videoListAdapter;
        this.video = videoListBean;
    }

    @Override
    public void onClick(View v) {
        this.holder.shareView.currentVideo = this.video;
        this.holder.shareView.showShareDialog();
    }
}
