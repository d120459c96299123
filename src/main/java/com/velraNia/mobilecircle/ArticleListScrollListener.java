/*
 * Scroll listener that drives paging and video reset for the article list. Paging happens when
 * scrolling stops with the last row visible and the previous page came back full. While scrolling,
 * it clears the playing-video state once the playing row moves out of range.
 */
package com.velraNia.mobilecircle;

import android.widget.AbsListView;

import com.miraria.jcvideoplayer.JCVideoPlayer;

class ArticleListScrollListener implements AbsListView.OnScrollListener {
    final ArticleListPage outer;

    ArticleListScrollListener(ArticleListPage articleListPage) {
        outer = articleListPage;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int lastItemId = absListView.getLastVisiblePosition();

        // Triggers only when scrolling stops and the last adapter position is on screen.
        if (scrollState == SCROLL_STATE_IDLE && lastItemId == absListView.getCount() - 1) {
            if (outer.isRefreshed) {
                outer.pageIndex++;
                outer.loadArticles(outer.pageIndex, false);
            }
        }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracts the header count so these positions match playingPosition's item indices. For
        // example, a first visible position of 5 with 1 header gives 4.
        int firstVisible = outer.listView.getFirstVisiblePosition() - outer.listView.getHeaderViewsCount();
        int lastVisible = outer.listView.getLastVisiblePosition() - outer.listView.getHeaderViewsCount();

        // stop playback once the playing item leaves the visible range
        if ((outer.playingPosition < firstVisible - 1
                || outer.playingPosition > lastVisible) && outer.videoPlaying) {
            outer.playingPosition = -1;
            outer.videoPlaying = false;
            JCVideoPlayer.q();
        }
    }
}
