/*
 * Runs on BackgroundExecutor and asks the server for up to two recommended apps, sending the
 * installed package names. FetchShortcutsCallback handles the reply.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;

class FetchShortcutsRunnable implements Runnable {
    final ShortcutPanel panel;

    FetchShortcutsRunnable(ShortcutPanel panel) {

        this.panel = panel;
    }
    @Override
    public void run() {
        try {
            NoSortHashtable app = SystemInfo.getInstalledApps(this.panel.context);
            String params = "";

            // Joins package names with commas and no trailing comma: a, b and c give "a,b,c". With
            // no apps, params stays empty.
            for (int i = 0; i < app.size(); i++) {
                SystemInfo.PInfo item = (SystemInfo.PInfo) app.getValue(i);
                params = params + item.pname + (i < app.size() - 1
                        ? "," : "");
            }

            String url = Setting.serverUrl + "tools/getappslist.aspx?type=2&ver=" + Setting.getVersion() + "&pagesize=2&apps=" + params;
            // Any exception from listing apps or starting the request is swallowed here.
            NetworkUtils.request(this.panel.context, url, null,
                    XmlDom.class, false, new FetchShortcutsCallback(this));
        } catch (Exception ignored) {
        }
    }
}
