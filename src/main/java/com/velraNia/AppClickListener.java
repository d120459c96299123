/*
 * Handles a tap on an app cell by releasing the apps window's title bar, then launching the
 * package and class stored in the adapter's item at that position.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.SystemInfo;

class AppClickListener implements AdapterView.OnItemClickListener {
    final AppsCustomizePane owner;

    AppClickListener(AppsCustomizePane owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.getAppsWnd().releaseTitleBar();

        SystemInfo.PInfo item = (SystemInfo.PInfo) owner.adapter.getItem(position);
        JsonParser.launchApp(owner.context, item.pname, item.cname);
    }
}
