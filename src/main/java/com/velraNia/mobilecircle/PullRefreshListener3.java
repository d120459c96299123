/*
 * Maps the grid's two pull gestures to DecorThemeList: pull-down reloads from page zero through
 * refreshList, and pull-up fetches the next page through loadMore, each after
 * Setting.prepareRefresh on the host context.
 */
package com.velraNia.mobilecircle;

import android.widget.GridView;

import com.velraNia.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final DecorThemeList owner;

    PullRefreshListener3(DecorThemeList decorThemeList) {
        owner = decorThemeList;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        Setting.prepareRefresh(owner.hostContext);
        owner.refreshList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        Setting.prepareRefresh(owner.hostContext);
        owner.loadMore();
    }
}
