/*
 * Dialog button handler that commits host.alphaValue, not the seek bar position, as the app bar
 * alpha, saves it, refreshes the parent StartBar and then cancels the dialog.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.Setting;

class AlphaDialogOkListener implements DialogInterface.OnClickListener {
    final AppBarView host;

    AlphaDialogOkListener(AppBarView host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Setting.appBarAlpha = host.alphaValue;
        Setting.saveSetting(host.context, "AppBarAlpha", "" + host.alphaValue);
        ((StartBar) host.getParent()).refresh();
        dialog.cancel();
    }
}
