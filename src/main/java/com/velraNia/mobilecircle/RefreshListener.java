/*
 * Connects the header's pull-to-refresh scroll view to WithdrawalsHeader.release, which reloads
 * the header data once its views are built.
 */
package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final WithdrawalsHeader header;

    RefreshListener(WithdrawalsHeader header) {
        this.header = header;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        header.release();
    }
}
