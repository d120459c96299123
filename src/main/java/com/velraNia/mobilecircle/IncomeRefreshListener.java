/*
 * Pull-to-refresh handler for one income tab. Pulling down resets that tab's page to 0 before
 * loading; pulling up loads from the current counter, which IncomeListCallback advances after each
 * page that has records.
 */
package com.velraNia.mobilecircle;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class IncomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NewMobileIncomeDetail owner;
    final int tabIndex;

    IncomeRefreshListener(NewMobileIncomeDetail owner, int tabIndex) {
        this.owner = owner;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.setPage(tabIndex, 0);

        owner.loadPage(tabIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadPage(tabIndex);
    }
}
