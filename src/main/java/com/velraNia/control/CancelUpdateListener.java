/*
 * Cancels the dialog that its button belongs to.
 */
package com.velraNia.control;

import android.content.DialogInterface;

/**
 * Dialog button that only cancels the dialog; the controller is held but never used.
 */
class CancelUpdateListener implements DialogInterface.OnClickListener {
    final MenuController controller;

    CancelUpdateListener(MenuController controller) {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Because this uses cancel(), any OnCancelListener set on the dialog also runs.
        dialog.cancel();
    }
}
