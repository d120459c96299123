/*
 * Handles a tap on a cell of the pinyin app grid. Letter header cells are ignored. Any other cell
 * launches its app and then releases the title bar of the installed-apps window.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.SystemInfo;

class AppItemClickListener3 implements AdapterView.OnItemClickListener {
    final PinyinAppPanel panel;

    AppItemClickListener3(PinyinAppPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        SystemInfo.PInfo pInfo = (SystemInfo.PInfo) panel.adapter
                .getItem(position);
        // Header cells carry the appname "Letter" and have no app to start, so the tap does
        // nothing.
        if (pInfo.appname != null && pInfo.appname.equals("Letter")) {
            return;
        }
        JsonParser.startApp(panel.context, pInfo.pname, pInfo.cname);
        panel.getAppsWnd().releaseTitleBar();
    }
}
