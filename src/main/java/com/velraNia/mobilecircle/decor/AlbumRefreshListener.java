/*
 * Connects the pull-to-refresh grid of a WallpaperAlbumPage to its loading. Pulling down reloads
 * from the first page, and pulling up fetches the next page, each after Setting.prepareRefresh.
 */
package com.velraNia.mobilecircle.decor;

import android.widget.GridView;

import com.velraNia.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class AlbumRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<GridView> {

    final WallpaperAlbumPage owner;

    AlbumRefreshListener(WallpaperAlbumPage page) {
        this.owner = page;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        Setting.prepareRefresh(this.owner.context);
        this.owner.refresh(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        Setting.prepareRefresh(this.owner.context);
        this.owner.loadMore(false);
    }

}
