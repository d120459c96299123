/*
 * Handles the "yes" button of the style switch dialog. It reloads the launcher's settings and sets
 * its activity result to RESULT_OK; the dialog is not cancelled here.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class StyleConfirmListener implements
        DialogInterface.OnClickListener {
    final StyleSwitchEventHandler handler;

    StyleConfirmListener(StyleSwitchEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.handler.launcher.reloadSettings();
        this.handler.launcher.setResult(Activity.RESULT_OK);
    }
}
