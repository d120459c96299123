/*
 * Handles the event sent when a group's app choice ends: unless the data is "CloseEvent", it
 * stores the comma-wrapped package list under the page's key, rewrites the "AppList" preference
 * from all of Setting.appListMap, then refreshes the page.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.EventPool;

class AppListUpdateListener extends EventPool.EventListener {
    final ClassifyAndroidPage owner;

    AppListUpdateListener(ClassifyAndroidPage page, EventPool pool) {
        pool.super();
        owner = page;
    }

    @Override
    public void onEvent(EventPool.OperateEvent oe) {
        String appName;
        String appPkg;
        // Busy is cleared before the CloseEvent check, so a closed dialog also ends the busy
        // state.
        owner.setBusy(false);
        String items = oe.getData().toString();
        if (!items.equals("CloseEvent")) {
            // For example "a,b" becomes ",a,b,", while ",a" becomes ",,a," and the replace
            // collapses it to ",a,".
            String tmp = "," + items + ",";
            tmp = tmp.replace(",,", ",");
            Setting.appListMap.put(owner.key, tmp);
            // Serialize every complete entry as "key^value|", the group's name before its apps
            String appListStr = "";
            for (int i = 0; i < Setting.appListMap.size(); i++) {
                if (!(Setting.appListMap.valueAt(i) == null || Setting.appListMap.keyAt(i) == null)) {
                    appName = ((String) Setting.appListMap.keyAt(i)).trim();
                    appPkg = ((String) Setting.appListMap.valueAt(i)).trim();
                    appListStr = appListStr + appName + "^" + appPkg + "|";
                }
            }
            ConfigPrefs.saveString(owner.context, "AppList", appListStr);
            owner.refreshList();
            owner.updateView();
            // Pauses the apps window only when the host and window exist and the page state
            // reports a change.
            if (!(Launcher.fromContext(owner.context).getAppsHost() == null || Launcher.fromContext(owner.context).getAppsHost().appsWnd == null || !owner.state.isChanged)) {
                Launcher.fromContext(owner.context).getAppsHost().appsWnd.pauseContent();
            }
        }
    }
}
