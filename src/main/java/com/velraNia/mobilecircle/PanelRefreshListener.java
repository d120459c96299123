/*
 * Forwards pull gestures on the result grid to the search view. Pulling down calls refresh(false)
 * and pulling up calls requestPage(false); each then calls Setting.prepareRefresh with the view's
 * context.
 */
package com.velraNia.mobilecircle;

import android.widget.GridView;

import com.ixrinix.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class PanelRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final VideoWallpaperSearchView searchView;

    PanelRefreshListener(VideoWallpaperSearchView videoWallpaperSearchView) {
        searchView = videoWallpaperSearchView;
    }


    public void onPullDownToRefresh(PullToRefreshBase<GridView> pulltorefreshbase) {
        // Loading only runs when loadMode is 0; in any other mode the pull animation ends at once
        // and no request is made.
        if (searchView.loadMode == 0) {
            searchView.refresh(false);
            Setting.prepareRefresh(searchView.context);
        } else {
            searchView.pullToRefreshGrid.onRefreshComplete();
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<GridView> pulltorefreshbase) {
        if (searchView.loadMode == 0) {
            searchView.requestPage(false);
            Setting.prepareRefresh(searchView.context);
        } else {
            searchView.pullToRefreshGrid.onRefreshComplete();
        }
    }
}
