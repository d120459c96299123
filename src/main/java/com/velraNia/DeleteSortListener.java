/*
 * Confirm handler of the delete-group dialog. Deleting OftenUsedApp only turns off
 * OftenUsedAppFlag. Any other group is removed from Setting.appListMap, the remaining map is saved
 * as AppList and uploaded, and the selection falls back to OtherApp. In both cases the listeners
 * are rebuilt, and the apps window content is paused when that window exists and the owner has a
 * title bar.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;
import com.ixrinix.ConfigPrefs;

class DeleteSortListener implements DialogInterface.OnClickListener {

    final AppSortView owner;
    final String sortName;

    DeleteSortListener(AppSortView owner, String sortName) {
        this.owner = owner;
        this.sortName = sortName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ("OftenUsedApp".equals(sortName)) {
            Setting.setFlag(owner.context, "OftenUsedAppFlag", false);
        } else {
            String appList = "";
            Setting.appListMap.remove(sortName);
            for (int i = 0; i < Setting.appListMap.size(); i++) {
                // Entries with a null key or value are left out of the saved string.
                if (Setting.appListMap.keyAt(i) != null && Setting.appListMap.valueAt(i) != null) {
                    appList += ((String) Setting.appListMap.keyAt(i)).trim() + "^" + ((String) Setting.appListMap.valueAt(i)).trim() + "|";
                }
            }
            ConfigPrefs.saveString(owner.context, "AppList", appList);
            owner.uploadSortedApps();
            owner.selectedGroup = "OtherApp";
        }
        owner.initListeners();
        if (Launcher.getInstance(owner.context).getAppsHost() != null && Launcher.getInstance(owner.context).getAppsHost().appsWnd != null
                && owner.appsWnd.hasTitleBar) {
            Launcher.getInstance(owner.context).getAppsHost().appsWnd.pauseContent();
        }
    }

}
