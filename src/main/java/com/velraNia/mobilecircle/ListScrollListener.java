/*
 * On every scroll callback, checks whether the row recorded as playing is still in the visible
 * range. If it is not, clears the playing state and calls JCVideoPlayer.q().
 */
package com.velraNia.mobilecircle;

import android.widget.AbsListView;
import android.widget.ListView;

import com.miraria.jcvideoplayer.JCVideoPlayer;

// Stops the playing video once its row has scrolled out of view
class ListScrollListener implements AbsListView.OnScrollListener {
    final CircleArticleView owner;

    ListScrollListener(CircleArticleView v) { owner = v; }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions are shifted by the header count so they can be compared with the adapter
        // positions stored in playingPosition. For example, with one header and first visible
        // position 5, this gives 4.
        int firstVisiblePosition = owner.listView.getRefreshableView().getFirstVisiblePosition() - owner.listView.getRefreshableView().getHeaderViewsCount();
        int lastVisiblePosition = owner.listView.getRefreshableView().getLastVisiblePosition() - owner.listView.getRefreshableView().getHeaderViewsCount();
        // The lower bound allows one row of slack: with a first visible value of 4, a playing row
        // at 3 is kept and a row at 2 is released.
        if (owner.playingPosition < firstVisiblePosition - 1 || owner.playingPosition > lastVisiblePosition) {
            // Once the state is cleared, this flag stops the release from running again on later
            // scrolls.
            if (owner.playing) {
                owner.playingPosition = -1;
                owner.playing = false;
                JCVideoPlayer.q();
            }
        }
    }
}
