/*
 * Cancel button handler for the close-panel dialog that MenuEventHandler shows; it only cancels
 * the dialog.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MenuEventHandler handler;

    DialogCancelListener(MenuEventHandler handler) {

        this.handler = handler;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
