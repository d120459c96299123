/*
 * Turns pull gestures on the received red bag list into page requests. Pulling down resets
 * pageIndex to 0 and reloads the first page. Pulling up advances pageIndex by one and requests
 * that page with pageSize rows, and ReceivedRedBagCallback undoes the advance if the request
 * fails.
 */
package com.velraNia.mobilecircle;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class ReceivedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ReceivedRedBagView view;

    ReceivedRefreshListener(ReceivedRedBagView receivedRedBagView) {
        this.view = receivedRedBagView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.view.pageIndex = 0;
        this.view.loadPage(this.view.pageIndex, this.view.pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        ReceivedRedBagView receivedRedBagView = this.view;
        receivedRedBagView.pageIndex++;
        this.view.loadPage(this.view.pageIndex, this.view.pageSize);
    }
}
