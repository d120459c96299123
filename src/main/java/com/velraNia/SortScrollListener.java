/*
 * Scroll listener on the right-hand app list that keeps the left-hand highlight in step. The group
 * of the first visible row becomes the selected group, and the group list is redrawn.
 */
package com.velraNia;

import android.widget.AbsListView;

class SortScrollListener implements AbsListView.OnScrollListener {

    final AppSortView owner;

    SortScrollListener(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Also returns when firstVisibleItem is past the end of displayItems, as with an empty
        // list.
        if (owner.displayItems == null || owner.displayItems.size() <= firstVisibleItem) {
            return;
        }
        Object item = owner.displayItems.get(firstVisibleItem);
        if (item instanceof String) {
            owner.selectedGroup = (String) item;
        } else if (item instanceof AppSortView.AppGroupPage) {
            AppSortView.AppGroupPage group = (AppSortView.AppGroupPage) item;
            owner.selectedGroup = group.groupName;
        }
        // Runs on every scroll callback, even when the row matched neither type and the selection
        // stayed the same.
        owner.groupAdapter.notifyDataSetChanged();
    }

}
