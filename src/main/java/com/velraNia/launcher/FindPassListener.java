/*
 * Dialog button handler that opens a FindPasswordView as a launcher window named "FindPass",
 * titled with the MenuFindPass string. The clicked dialog is not cancelled here.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.FindPasswordView;
import com.velraNia.R;

class FindPassListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    FindPassListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.launcher.openWindow(new FindPasswordView(this.launcher, this.launcher.createLayoutParams()), "FindPass", this.launcher.getString(R.string.MenuFindPass), "");
    }
}
