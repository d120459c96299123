/*
 * Scroll listener that stops video playback once the playing item has scrolled out of the owner's
 * visible rows.
 */
package com.velraNia.mobilecircle;

import android.widget.AbsListView;
import android.widget.ListView;

import com.miraria.jcvideoplayer.JCVideoPlayer;

class VideoScrollListener implements AbsListView.OnScrollListener {
    final CircleArticleView owner;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 正在播放的视频滑出可见区域时释放播放器
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracting the header count turns list positions into adapter indices comparable with
        // playingPosition.
        int firstVisible = this.owner.listView.getRefreshableView().getFirstVisiblePosition() - this.owner.listView.getRefreshableView().getHeaderViewsCount();
        int lastVisible = this.owner.listView.getRefreshableView().getLastVisiblePosition() - this.owner.listView.getRefreshableView().getHeaderViewsCount();
        // Releases when playingPosition is more than one row above the first visible row or below
        // the last. For example, with rows 5 to 9 visible, positions 3 and 10 release but 4 does
        // not.
        if (((this.owner.playingPosition < firstVisible - 1) || (this.owner.playingPosition > lastVisible)) && (this.owner.playing)) {
            this.owner.playingPosition = -1;
            this.owner.playing = false;
            JCVideoPlayer.releaseAllVideos();
        }
    }

    VideoScrollListener(CircleArticleView owner) {
        this.owner = owner;
    }
}
