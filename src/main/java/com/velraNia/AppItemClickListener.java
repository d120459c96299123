/*
 * Click handler for one app tile in the grouped app grid. It passes the tile's app info and the
 * name of the group page the tile sits on to the adapter's openApp.
 */
package com.velraNia;

import android.view.View;

import com.miraria.mobiletool.SystemInfo;

class AppItemClickListener implements View.OnClickListener {

    final AppSortView.AppGridAdapter adapter;
    final SystemInfo.PInfo info;
    final AppSortView.AppGroupPage item;

    AppItemClickListener(AppSortView.AppGridAdapter adapter, SystemInfo.PInfo info, AppSortView.AppGroupPage item) {
        this.adapter = adapter;
        this.info = info;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openApp(info, item.groupName);
    }

}
