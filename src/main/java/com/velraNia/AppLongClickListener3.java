/*
 * Handles a long press on a grid cell. Letter header cells are skipped, and any other cell opens
 * the installed-apps window's menu for that entry.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.miraria.mobiletool.SystemInfo;

class AppLongClickListener3 implements AdapterView.OnItemLongClickListener {
    final PinyinAppPanel panel;

    AppLongClickListener3(PinyinAppPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        SystemInfo.PInfo pInfo = (SystemInfo.PInfo) panel.adapter
                .getItem(position);
        if (pInfo.appname != null && pInfo.appname.equals("Letter")) {
            // Returning true in both branches consumes the long press, so no item click follows
            // it.
            return true;
        }
        panel.getAppsWnd().showAppMenu(pInfo, null);
        return true;
    }
}
