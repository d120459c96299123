/*
 * On confirm, sets the activity result to OK, stores the FirstShowStartAnim flag as true and then
 * restarts the app. The flag is written before the restart call.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.velraNia.Setting;

class FirstStartConfirmListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    FirstStartConfirmListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.launcher.setResult(Activity.RESULT_OK);
        Setting.putBoolean(this.launcher, "FirstShowStartAnim", true);
        this.launcher.restartApp();
    }
}
