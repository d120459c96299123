/*
 * Dialog button handler that takes the alpha seek bar's current progress as the new app bar alpha,
 * saves it as a string under AppBarAlpha and refreshes the parent StartBar.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.Setting;

class AlphaDialogConfirmListener implements DialogInterface.OnClickListener {
    final AppBarView host;

    AlphaDialogConfirmListener(AppBarView host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Setting.appBarAlpha = host.alphaSeekBar.getProgress();
        Setting.saveSetting(host.context, "AppBarAlpha", "" + Setting.appBarAlpha);
        ((StartBar) host.getParent()).refresh();
    }
}
