/*
 * Maps pull gestures on the sent red bag list to requests. Pull-down sets pageIndex to 0 and
 * fetches the first page, and pull-up increments it and fetches the next page, both with pageSize
 * rows.
 */
package com.velraNia.mobilecircle;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class SentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SentRedBagView view;

    SentRefreshListener(SentRedBagView sentRedBagView) {
        this.view = sentRedBagView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.view.pageIndex = 0;
        this.view.loadPage(this.view.pageIndex, this.view.pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        SentRedBagView sentRedBagView = this.view;
        sentRedBagView.pageIndex++;
        this.view.loadPage(this.view.pageIndex, this.view.pageSize);
    }
}
