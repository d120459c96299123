/*
 * Event listener for the app-picking editor of the selected group. It first marks the owner
 * uninitialized and returns on a CloseEvent. Otherwise it stores the event data as the group's
 * comma-wrapped app list, then saves and uploads the whole map. It rebuilds the listeners and
 * pauses the apps window content when that window exists and the owner has a title bar.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.EventPool;

class SortEditEventHandler extends EventPool.EventListener {

    final AppSortView owner;

    SortEditEventHandler(AppSortView owner, EventPool pool) {
        // pool.super() binds this inner EventListener to the given pool instance.
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        // This runs before the CloseEvent check, so closing the editor also leaves the view
        // uninitialized.
        owner.setInitialized(false);
        String eventName = e.getData().toString();
        if (eventName.equals("CloseEvent")) {
            return;
        }

        String appList = eventName;
        // Wraps the list in commas and collapses doubled commas once. For example, "a,b" becomes
        // ",a,b,", "a," becomes ",a," and an empty list becomes ",".
        appList = ("," + appList + ",").replace(",,", ",");
        Setting.appListMap.put(owner.selectedGroup, appList);

        String newAppList = "";
        for (int k = 0; k < Setting.appListMap.size(); k++) {
            if (Setting.appListMap.keyAt(k) == null || Setting.appListMap.valueAt(k) == null) {
                continue;
            }
            newAppList += ((String) Setting.appListMap.keyAt(k)).trim() + "^" + ((String) Setting.appListMap.valueAt(k)).trim() + "|";
        }
        ConfigPrefs.saveString(owner.context, "AppList", newAppList);

        owner.uploadSortedApps();
        owner.initListeners();

        if (Launcher.getInstance(owner.context).getAppsHost() != null && Launcher.getInstance(owner.context).getAppsHost().appsWnd != null
                && owner.appsWnd.hasTitleBar) {
            Launcher.getInstance(owner.context).getAppsHost().appsWnd.pauseContent();
        }
    }
}
