/*
 * Handles Yes in the delete confirmation: removes the entry named by the panel's dirKey from
 * Setting.customMenuList, saves the list and calls the panel's notifyLauncher.
 */
package com.velraNia;

import android.content.DialogInterface;

class ConfirmDeleteListener
        implements DialogInterface.OnClickListener
{
    final CustomDirPanel panel;

    ConfirmDeleteListener(CustomDirPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // A directory that was never saved has nothing to remove, so only notifyLauncher runs.
        if (this.panel.dirKey.trim().equals("")) {
            this.panel.notifyLauncher();
            return;
        }

        String[] sCustomMenu = Setting.customMenuList.split(",");

        String newMenuList = ",";

        for (String appsItem : sCustomMenu) {
            // Example: ',A~i~x|y,B~i~x|y,' with dirKey A becomes ',B~i~x|y,'.
            if ((appsItem.trim().equals("")) || (appsItem.startsWith(this.panel.dirKey + "~")))
            {
                continue;
            }

            newMenuList = newMenuList + appsItem + ",";
        }

        Setting.customMenuList = newMenuList;
        Setting.saveString(this.panel.context, "CustomMenuList", Setting.customMenuList);

        this.panel.notifyLauncher();
    }
}
