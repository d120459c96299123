/*
 * Handles a long press on an app cell by opening the apps window's menu for that app.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.miraria.mobiletool.SystemInfo;

class AppLongClickListener2 implements AdapterView.OnItemLongClickListener
{
    AppLongClickListener2(AppsPane appsPane)
    {
        owner=appsPane;
    }
    final AppsPane owner;
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        SystemInfo.PInfo pinfo= (SystemInfo.PInfo) owner.adapter.getItem(position);
        InstalledAppsWnd appsWnd=  owner.getAppsWnd();
        appsWnd.showAppMenu(pinfo,null);
        // Returning true consumes the press, so the grid does not also fire the tap handler.
        return true;
    }
}
