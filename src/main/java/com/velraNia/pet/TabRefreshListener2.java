/*
 * Pull-to-refresh handler for one ExchangeTab page, bound to that page's tab index when created.
 * Pull-down resets that tab's page counter to 0 before reloading. Pull-up reloads with the counter
 * as it stands.
 */
package com.velraNia.pet;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class TabRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ExchangeTab tabPage;
    final int tabIndex;

    TabRefreshListener2(ExchangeTab ownerWnd, int index) {
        this.tabPage = ownerWnd;
        this.tabIndex = index;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        tabPage.setPageNum(tabIndex, 0);
        tabPage.loadTab(tabIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        tabPage.loadTab(tabIndex);
    }
}
