/*
 * Reloads a grid tab on either pull-to-refresh gesture; the two differ only in whether the page
 * counter is reset first.
 */
package com.velraNia.mobilecircle;

import android.widget.GridView;

import com.velraNia.model.PageItem;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final TaobaoTabView tabView;
    final PageItem pageItem;

    GridRefreshListener(TaobaoTabView tabView, PageItem pageItem) {
        this.tabView = tabView;
        this.pageItem = pageItem;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Resetting to 0 makes ItemLoadCallback pass true to addItems and move the counter from 0
        // to 1 again.
        this.pageItem.setPage(0);
        this.tabView.loadTabItems(this.pageItem);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Uses the counter left by the last successful load.
        this.tabView.loadTabItems(this.pageItem);
    }
}
