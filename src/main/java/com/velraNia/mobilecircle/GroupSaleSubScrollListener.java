/*
 * Requests the next page of the second-tab list when scrolling stops with its final row visible,
 * but only while myLoaded says the previous response held twenty or more rows.
 */
package com.velraNia.mobilecircle;

import android.widget.AbsListView;

class GroupSaleSubScrollListener implements AbsListView.OnScrollListener {
    final NewGroupSaleWindow owner;

    GroupSaleSubScrollListener(NewGroupSaleWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position is an adapter index, so it equals getCount() - 1 exactly when
        // the final row is shown.
        int lastItem = view.getLastVisiblePosition();
        // Load the next page once scrolling stops on the last item
        if (scrollState == SCROLL_STATE_IDLE && lastItem == owner.myAdapter.getCount() - 1) {
            if (owner.myLoaded) {
                owner.loadMySales();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
