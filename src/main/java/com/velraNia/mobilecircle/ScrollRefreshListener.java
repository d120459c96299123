/*
 * Reloads the scroll tab, the first category page, on either pull gesture of its
 * PullToRefreshScrollView.
 */
package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.velraNia.model.PageItem;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final TaobaoTabView tabView;
    final PageItem pageItem;

    ScrollRefreshListener(TaobaoTabView tabView, PageItem pageItem) {
        this.tabView = tabView;
        this.pageItem = pageItem;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Back to 0, so the next success passes true to addItems and the counter restarts from 1.
        this.pageItem.setPage(0);
        this.tabView.loadTabItems(this.pageItem);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.tabView.loadTabItems(this.pageItem);
    }
}
