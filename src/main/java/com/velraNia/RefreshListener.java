/*
 * Reloads the red-bag details when the user pulls to refresh.
 */
package com.velraNia;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final RedBagDetailView host;

    RefreshListener(RedBagDetailView detailView) {
        this.host = detailView;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshBase) {
        // RedBagCallback.onMessage ends the refresh, not this method.
        this.host.loadDetail();
    }
}
