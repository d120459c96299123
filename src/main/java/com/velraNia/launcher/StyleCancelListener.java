/*
 * Handles the "no" button of the style switch dialog. It sets the launcher's activity result to
 * RESULT_CANCELED and cancels the dialog, reaching the launcher through the handler that built it.
 */
package com.velraNia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class StyleCancelListener implements
        DialogInterface.OnClickListener {
    final StyleSwitchEventHandler handler;

    StyleCancelListener(StyleSwitchEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.handler.launcher.setResult(Activity.RESULT_CANCELED);
        dialog.cancel();
    }
}
