/*
 * Click handler for a group tab in the grid. It selects the tab's group and opens that group's
 * menu, except for OtherApp, which is only selected.
 */
package com.velraNia;

import android.view.View;

class SortTabClickListener implements View.OnClickListener {

    final AppSortView.AppGridAdapter adapter;
    final String tab;

    SortTabClickListener(AppSortView.AppGridAdapter adapter, String tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.selectedGroup = tab;
        if (tab.equals("OtherApp")) {
            return;
        }
        adapter.owner.showGroupMenu(adapter.owner.selectedGroup);
    }
}
