/*
 * Confirm handler of the create-group dialog. It cleans the typed name and rejects an empty or
 * already existing name with a toast. Otherwise it adds an empty group to the shared
 * Setting.appListMap, rewrites the whole map into the AppList preference and uploads it. It then
 * selects the new group, rebuilds the listeners and pauses the apps window content when that
 * window exists and the owner has a title bar.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.launcher.Launcher;
import com.ixrinix.ConfigPrefs;

class CreateSortListener implements DialogInterface.OnClickListener {

    final AppSortView owner;
    final EditText input;

    CreateSortListener(AppSortView owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Strips |, ^, comma and colon, which the saved lists use as separators. For example, "
        // Work|2 " becomes "Work2".
        String name = input.getText().toString().trim()
                .replace("|", "").replace("^", "").replace(",", "").replace(":", "");
        if (name.equals("")) {
            Setting.showToast(owner.context, owner.context.getString(R.string.CreateSortTips));
            return;
        }

        boolean duplicate = false;
        for (int i = 0; i < Setting.appListMap.size(); i++) {
            // Existing keys are trimmed before comparison, so a stored name with surrounding
            // spaces still counts as a duplicate.
            if (name.equals(((String) Setting.appListMap.keyAt(i)).trim())) {
                duplicate = true;
                Setting.showToast(owner.context, owner.context.getString(R.string.CreateSortFailure));
                break;
            }
        }

        if (!duplicate) {
            Setting.appListMap.put(name, "");
            String appList = "";
            for (int k = 0; k < Setting.appListMap.size(); k++) {
                // Each entry is written as name^apps|, so a new group with an empty value is
                // written as Work^|.
                appList += ((String) Setting.appListMap.keyAt(k)).trim() + "^"
                        + ((String) Setting.appListMap.valueAt(k)).trim() + "|";
            }
            ConfigPrefs.saveString(owner.context, "AppList", appList);
            owner.uploadSortedApps();
            owner.selectedGroup = name;
            owner.initListeners();
            if (Launcher.getInstance(owner.context).getAppsHost() != null && Launcher.getInstance(owner.context).getAppsHost().appsWnd != null
                    && owner.appsWnd.hasTitleBar) {
                Launcher.getInstance(owner.context).getAppsHost().appsWnd.pauseContent();
            }
            // Cancel is reached only after a successful add; an empty name returns early, and a
            // duplicate skips this block.
            dialog.cancel();
        }
    }

}
