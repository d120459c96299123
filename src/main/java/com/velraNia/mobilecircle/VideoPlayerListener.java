/*
 * Keeps ShareVideoView's playback fields in step with one row's player. a and b set isPlaying and
 * hide the row's bottom bar. c, d and e clear isPlaying, reset shareCount to 0 and show the bar
 * again. ShareScrollListener reads these two fields to decide when scrolling has left the playing
 * item.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.miraria.jcvideoplayer.JCVideoPlayer;

class VideoPlayerListener implements JCVideoPlayer.a {
    final ShareVideoView.VideoListAdapter.VideoViewHolder itemHolder;
    final ShareVideoView.VideoListAdapter holder;

    VideoPlayerListener(ShareVideoView.VideoListAdapter videoListAdapter, ShareVideoView.VideoListAdapter.VideoViewHolder videoViewHolder) {
        this.holder = videoListAdapter;
        this.itemHolder = videoViewHolder;
    }

    @Override
    public void a() {
        this.holder.shareView.isPlaying = true;
        this.itemHolder.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        this.holder.shareView.isPlaying = true;
        this.itemHolder.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void c() {
        // Resetting shareCount matters because ShareScrollListener treats it as the scroll anchor
        // while isPlaying is true.
        this.holder.shareView.shareCount = 0;
        this.holder.shareView.isPlaying = false;
        this.itemHolder.bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void d() {
        this.holder.shareView.shareCount = 0;
        this.holder.shareView.isPlaying = false;
        this.itemHolder.bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void e() {
        this.holder.shareView.shareCount = 0;
        this.holder.shareView.isPlaying = false;
        this.itemHolder.bottomBar.setVisibility(View.VISIBLE);
    }
}
