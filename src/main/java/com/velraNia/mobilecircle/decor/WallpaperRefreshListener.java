/*
 * Pull-to-refresh handler for ThemeWallpaperPage. Pulling down calls Setting.onPullToRefresh and
 * then owner.reload(false). Pulling up only calls Setting.onPullToRefresh and does not reload.
 */
package com.velraNia.mobilecircle.decor;

import android.widget.GridView;

import com.velraNia.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class WallpaperRefreshListener  implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final ThemeWallpaperPage   owner;
    WallpaperRefreshListener(ThemeWallpaperPage  page ){
        owner = page;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        Setting.onPullToRefresh(owner.context);
        owner.reload(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        Setting.onPullToRefresh(owner.context);
    }
}
