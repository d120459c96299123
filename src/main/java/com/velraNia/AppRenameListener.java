/*
 * Handles the confirm button of an app rename dialog: it cleans the typed title and, if anything
 * is left, has the owning window rename the app and refresh its content.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.widget.EditText;

import com.miraria.mobiletool.SystemInfo;

class AppRenameListener implements DialogInterface.OnClickListener {
    final InstalledAppsWnd owner;
    final EditText nameInput;
    final SystemInfo.PInfo appInfo;
    final String pkgName;

    AppRenameListener(InstalledAppsWnd owner, EditText nameInput, SystemInfo.PInfo appInfo, String pkgName) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.appInfo = appInfo;
        this.pkgName = pkgName;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Trims first, then deletes every |, ^, comma and colon, so " My:App, " becomes "MyApp".
        String newTitle = nameInput.getText().toString().trim().replace("|", "").replace("^", "").replace(",", "").replace(":", "");

        // Input made only of spaces or those characters ends up empty, so it is rejected with a
        // hint and the dialog is not cancelled here.
        if (newTitle.equals("")) {
            Setting.showMessage(owner.context, owner.context.getString(R.string.RenameAppTips));
        } else {
            owner.renameApp(appInfo, pkgName, newTitle);
            owner.pauseContent();
            dialog.cancel();
        }
    }
}
