/*
 * Cancel-button handler for the style-switch prompt; it only cancels the dialog and leaves the
 * panel unchanged.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class StyleCancelClickListener implements DialogInterface.OnClickListener {
    final WebPanelView owner;

    StyleCancelClickListener(WebPanelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
