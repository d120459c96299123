/*
 * Dialog button handler whose effect depends on launcher.defaultScreen: it saves the notification
 * preference, toggles notifications and either closes the dialog or opens notification settings.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.ixrinix.ConfigPrefs;

class NotificationOpenDialogListener implements DialogInterface.OnClickListener {

    final Launcher launcher;

    NotificationOpenDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Case 1 turns notifications off, case 2 turns them on, and case 3 turns them on and opens
        // settings instead of closing; any other value does nothing.
        switch (launcher.defaultScreen) {
            case 1:
                // The preference is stored as the string "true" or "false", not as a boolean.
                ConfigPrefs.saveString(launcher, "NOTIFICATIONOPEN", "false");
                launcher.setNotificationEnabled(false);
                launcher.closeNotificationDialog();
                break;
            case 2:
                ConfigPrefs.saveString(launcher, "NOTIFICATIONOPEN", "true");
                launcher.setNotificationEnabled(true);
                launcher.closeNotificationDialog();
                break;
            case 3:
                ConfigPrefs.saveString(launcher, "NOTIFICATIONOPEN", "true");
                launcher.setNotificationEnabled(true);
                launcher.openNotificationSettings();
                break;
        }
    }
}
