/*
 * Handles taps on the app usage list: it stores the tapped row as the adapter's selection, then
 * rebinds the rows, which is when the adapter records that row's package name.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppUsageListView listAppView;

    AppItemClickListener(AppUsageListView appUsageListView) {
        this.listAppView = appUsageListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listAppView.adapter.setSelectedPosition(position);
        listAppView.adapter.notifyDataSetChanged();
    }
}
