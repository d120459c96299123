/*
 * Dialog button handler that opens an SmsVerificationView as the launcher window
 * "SmsVerificationControl", titled with the MenuFindPass string; the clicked dialog is left open.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.mobilecircle.SmsVerificationView;

class SmsVerificationListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    SmsVerificationListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.launcher.openWindow(new SmsVerificationView(this.launcher, this.launcher.createLayoutParams(), 3, ""), "SmsVerificationControl", this.launcher.getString(R.string.MenuFindPass), "");
    }
}
