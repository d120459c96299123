/*
 * Pull-to-refresh on the group sale list resets groupPage to 0 before loading, so the callback
 * treats the response as a first page.
 */
package com.velraNia.mobilecircle;

import android.support.v4.widget.SwipeRefreshLayout;

class GroupSaleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewGroupSaleWindow owner;

    GroupSaleRefreshListener(NewGroupSaleWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.groupPage = 0;
        owner.loadGroupSales();
    }
}
