/*
 * Confirm handler of the rename-group dialog. It cleans the typed name and rejects it with a toast
 * when it is empty, unchanged or already in use. Otherwise it copies Setting.appListMap into a new
 * table with the old key replaced, then saves and uploads that table. It selects the new name,
 * rebuilds the listeners and pauses the apps window content when applicable.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.launcher.Launcher;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.NoSortHashtable;

class UpdateSortListener implements DialogInterface.OnClickListener {

    final AppSortView owner;
    final EditText input;
    final String oldName;

    UpdateSortListener(AppSortView owner, EditText input, String oldName) {
        this.owner = owner;
        this.input = input;
        this.oldName = oldName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Strips the same separator characters as group creation does, so "A:B" is saved as "AB".
        String newName = input.getText().toString().trim()
                .replace("|", "").replace("^", "").replace(",", "").replace(":", "");

        // The unchanged check compares the cleaned name, so retyping the old name with surrounding
        // spaces is still rejected.
        if (newName.equals("") || newName.equals(oldName)) {
            Setting.showToast(owner.context, owner.context.getString(R.string.UpdateSortTips));
            return;
        }

        // A name already used by another group is treated as invalid input as well.
        for (int i = 0; i < Setting.appListMap.size(); i++) {
            if (newName.equals(((String) Setting.appListMap.keyAt(i)).trim())) {
                Setting.showToast(owner.context, owner.context.getString(R.string.UpdateSortTips));
                return;
            }
        }

        // A fresh table is filled so that each value moves with its renamed key. For example,
        // Work^,a, becomes Office^,a,.
        NoSortHashtable newGroups = new NoSortHashtable();
        String appList = "";
        for (int i = 0; i < Setting.appListMap.size(); i++) {
            String sortName = ((String) Setting.appListMap.keyAt(i)).trim();
            String sortApps = ((String) Setting.appListMap.valueAt(i)).trim();
            if (oldName.equals(sortName)) {
                sortName = newName;
            }
            newGroups.put(sortName, sortApps);
        }
        Setting.appListMap.clear();
        // The shared field now points to the new table, and the old map object has been emptied
        // for any code that still holds it.
        Setting.appListMap = newGroups;

        for (int k = 0; k < Setting.appListMap.size(); k++) {
            appList += ((String) Setting.appListMap.keyAt(k)).trim() + "^"
                    + ((String) Setting.appListMap.valueAt(k)).trim() + "|";
        }

        ConfigPrefs.saveString(owner.context, "AppList", appList);
        owner.uploadSortedApps();
        owner.selectedGroup = newName;
        owner.initListeners();

        if (Launcher.getInstance(owner.context).getAppsHost() != null && Launcher.getInstance(owner.context).getAppsHost().appsWnd != null
                && owner.appsWnd.hasTitleBar) {
            Launcher.getInstance(owner.context).getAppsHost().appsWnd.pauseContent();
        }
        // Cancel is reached only after a successful rename; rejected input returns earlier.
        dialog.cancel();
    }

}
