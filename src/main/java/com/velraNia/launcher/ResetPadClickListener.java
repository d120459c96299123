/*
 * Dialog handler that closes the dialog and reapplies the saved Setting.statusBarPad, replacing
 * any offset previewed by the seek bar.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.Setting;

class ResetPadClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    ResetPadClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Launcher.applyPadOffset(this.launcher, Setting.statusBarPad);
    }
}
