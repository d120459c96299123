/*
 * Loads the next page of group members when scrolling reaches the end of the list.
 */
package com.velraNia.control;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final GroupListView panel;

    ListScrollListener(GroupListView groupListView) {
        this.panel = groupListView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleIndex = view.getLastVisiblePosition();
        // load the next page once the list has come to rest on its last item
        if (scrollState == 0 && lastVisibleIndex == this.panel.memberAdapter.getCount() - 1 && this.panel.hasMore && !this.panel.currentCode.equals("group")) {
            // The page number is not advanced here; the panel's current page is passed as it is.
            // Example: with 20 rows loaded, row 19 visible while idle and more data flagged
            // triggers the load. "group" mode never pages.
            this.panel.loadGroupMembers(this.panel.currentGroupId, this.panel.page);
        }

    }
}
