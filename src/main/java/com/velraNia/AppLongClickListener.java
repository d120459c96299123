/*
 * Opens the apps window's menu for an app cell that is pressed and held, using the adapter's item
 * at that position.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.miraria.mobiletool.SystemInfo;

class AppLongClickListener implements AdapterView.OnItemLongClickListener {
    final AppsCustomizePane owner;

    AppLongClickListener(AppsCustomizePane owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SystemInfo.PInfo pinfo = (SystemInfo.PInfo) owner.adapter.getItem(position);
        // A null item opens no menu, but the press is still consumed.
        if (pinfo != null) {
            owner.getAppsWnd().showAppMenu(pinfo, null);
        }
        // Returning true marks the long press as handled, so the grid does not also fire the tap
        // listener.
        return true;
    }
}
