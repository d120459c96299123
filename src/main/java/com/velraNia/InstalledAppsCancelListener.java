/*
 * Dialog button handler for the installed-apps window that just cancels the dialog it belongs to.
 */
package com.velraNia;

import android.content.DialogInterface;

class InstalledAppsCancelListener implements DialogInterface.OnClickListener {
    final InstalledAppsWnd owner;
    InstalledAppsCancelListener(InstalledAppsWnd owner) { this.owner = owner; }
    public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
