/*
 * Pull-to-refresh handler for PetListWindow. Pull-down sets the shared pageNum back to 0 and
 * reloads. Pull-up reloads with pageNum as it stands, so the window's field decides which page is
 * fetched.
 */
package com.velraNia.pet;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class IncomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PetListWindow incomeView;

    IncomeRefreshListener(PetListWindow ownerWnd) {
        this.incomeView = ownerWnd;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        incomeView.pageNum = 0;
        incomeView.loadIncome();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        incomeView.loadIncome();

    }
}
