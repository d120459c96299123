/*
 * Long-press handler for one app tile. It asks the apps window that owns the adapter to show the
 * app menu for this app and its group.
 */
package com.velraNia;

import android.view.View;

import com.miraria.mobiletool.SystemInfo;

class AppItemLongClickListener implements View.OnLongClickListener {

    final AppSortView.AppGridAdapter adapter;
    final SystemInfo.PInfo info;
    final AppSortView.AppGroupPage item;

    AppItemLongClickListener(AppSortView.AppGridAdapter adapter, SystemInfo.PInfo info, AppSortView.AppGroupPage item) {
        this.adapter = adapter;
        this.info = info;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.owner.getAppsWnd().showAppMenu(info, item.groupName);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
