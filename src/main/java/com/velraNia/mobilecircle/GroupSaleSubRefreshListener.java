/*
 * Pull-to-refresh on the second-tab list resets myPage to 0 before loading, so the callback treats
 * the response as page 0.
 */
package com.velraNia.mobilecircle;

import android.support.v4.widget.SwipeRefreshLayout;

class GroupSaleSubRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewGroupSaleWindow owner;

    GroupSaleSubRefreshListener(NewGroupSaleWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.myPage = 0;
        owner.loadMySales();
    }
}
