/*
 * Dialog handler that sets launcher.hasCheckedDefault to the flag fixed at construction and
 * persists it through JsonParser.setCheckedDefault.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.newmobiletool.JsonParser;

class SetFlagListener implements DialogInterface.OnClickListener {
    final boolean flag;
    final Launcher launcher;

    SetFlagListener(Launcher launcher, boolean flag) {
        this.launcher = launcher;
        this.flag = flag;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.launcher.hasCheckedDefault = this.flag;
        JsonParser.setCheckedDefault(this.launcher, this.launcher.hasCheckedDefault);
    }
}
