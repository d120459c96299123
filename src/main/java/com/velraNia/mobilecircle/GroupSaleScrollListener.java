/*
 * Requests the next group sale page when the list comes to rest with its final row visible, but
 * only while groupLoaded says the previous response was a full page.
 */
package com.velraNia.mobilecircle;

import android.widget.AbsListView;

class GroupSaleScrollListener implements AbsListView.OnScrollListener {
    final NewGroupSaleWindow owner;

    GroupSaleScrollListener(NewGroupSaleWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position is an adapter index, so it equals getCount() - 1 exactly when
        // the final row is on screen.
        int lastItem = view.getLastVisiblePosition();
        // Load the next page once scrolling stops on the last item
        if (scrollState == SCROLL_STATE_IDLE && lastItem == owner.groupAdapter.getCount() - 1) {
            if (owner.groupLoaded) {
                owner.loadGroupSales();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
