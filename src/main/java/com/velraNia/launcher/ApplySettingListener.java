/*
 * Dialog click handler that removes a stored customization for a name: it deletes the saved file,
 * resets the icon and redraws the home screen. When restart is set it also reloads the installed
 * apps.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.AppIconInfo;
import com.miraria.mobiletool.FileUtils2;

class ApplySettingListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final String key;
    final String name;
    final boolean restart;

    ApplySettingListener(Launcher launcher, String key, String name, boolean restart) {
        this.launcher = launcher;
        this.key = key;
        this.name = name;
        this.restart = restart;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An empty key selects the plain file path for name, and any other key selects the keyed
        // path.
        FileUtils2.removeFile(this.key.equals("") ? Setting.getFilePath(this.name) : Setting.getKeyedFilePath(this.name, this.key));
        AppIconInfo.resetIcon(this.launcher, this.name, this.key);
        this.launcher.refreshHomeScreen();
        if (this.restart) {
            this.launcher.refreshInstalledApps();
        }
    }
}
