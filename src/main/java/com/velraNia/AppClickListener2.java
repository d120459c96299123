/*
 * Handles a tap on an app cell: it releases the window's title bar, then launches that app's
 * activity by package and class name.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.SystemInfo;

class AppClickListener2 implements AdapterView.OnItemClickListener
{
    AppClickListener2(AppsPane appsPane)
    {
        owner=appsPane;
    }

    final AppsPane owner;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        owner.getAppsWnd().releaseTitleBar();
        // The position indexes the adapter's current, possibly filtered, items, not appList.
        final SystemInfo.PInfo app = (SystemInfo.PInfo) owner.adapter.getItem(position);
        JsonParser.launchActivity(owner.context,app.pname, app.cname);
    }
}
