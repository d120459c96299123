/*
 * Handles a tap on a subject item in the album pager: items that pass the filter trigger a call to
 * ToolHelper.refreshThemeCenter, then open a ThemeListView window for the item's groupName and
 * key.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.ThemeListView;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.CenterDataParser;

class ThemeCenterClickListener implements View.OnClickListener {
    final AlbumViewPagerAdapter adapter;
    final CenterDataParser.SubjectItem item;

    ThemeCenterClickListener(AlbumViewPagerAdapter adapter, CenterDataParser.SubjectItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only items with a null dir and a groupName that is null, "windows" or "android" get
        // through. For example, dir null with group "android" opens the list, while group "other"
        // or any non-null dir ignores the tap.
        if(item.dir != null || (item.groupName != null && !item.groupName.equals("windows") && !item.groupName.equals("android")))
            return;
        ToolHelper.refreshThemeCenter(adapter.context);
        Launcher.getLauncher(adapter.context).openWindow(
                new ThemeListView(adapter.context, ((Launcher)adapter.context).getWindowLayoutParams(), item.groupName, null, item.key, null),
                "MobileThemeCenter", adapter.context.getString(R.string.theme_center), "");
    }
}
