/*
 * Keeps the side letter bar in step with the grid while it scrolls, marking the sort letters of
 * the first and last visible entries of the panel's apps list.
 */
package com.velraNia;

import android.widget.AbsListView;

class AppListScrollListener implements AbsListView.OnScrollListener {
    final PinyinAppPanel panel;

    AppListScrollListener(PinyinAppPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Any exception, such as an index past the end of apps, is swallowed and leaves the bar
        // unchanged for this scroll event.
        try {
            if (panel.apps != null && panel.apps.size() > firstVisibleItem) {
                String topChar = panel.apps.get(firstVisibleItem).getSortLetter();
                // When nothing is visible at the top, first + count - 1 is -1, and it is clamped
                // to 0 below.
                int lastItemIndex = firstVisibleItem
                        + visibleItemCount - 1;
                String bottomChar = panel.apps
                        .get(lastItemIndex >= 0 ? lastItemIndex : 0)
                        .getSortLetter();
                panel.sideBar.setVisibleLetters(topChar, bottomChar);
                panel.sideBar.invalidate();
            }
        } catch (Exception exception) {
        }
    }
}
