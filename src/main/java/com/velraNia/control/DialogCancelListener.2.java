package com.velraNia.control;

import android.content.DialogInterface;

/**
 * Dialog button that only cancels the dialog; the controller is held but never used.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final MenuController controller;

    DialogCancelListener(MenuController controller) {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
