/*
 * Loads an ExchangeTab page the first time its tab is selected. A list with no adapter yet counts
 * as never loaded, and later selections of the same tab send no request.
 */
package com.velraNia.pet;

import com.velraNia.mobilecircle.view.CommonTabScrollView;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

class TabSelectListener2 implements CommonTabScrollView.TabSelectedListener {
    final ExchangeTab tabPage;

    TabSelectListener2(ExchangeTab ownerWnd) {
        this.tabPage = ownerWnd;
    }

    @Override
    public void onTabSelected(int tabIndex) {
        PullToRefreshListView listView = (PullToRefreshListView) tabPage.pageViews.get(tabIndex);
        if (listView.getRefreshableView().getAdapter() == null) {
            tabPage.loadTab(tabIndex);
        }
    }
}
