/*
 * Cancel button of the online icon search dialog; it closes the dialog without touching the
 * selection or any icon file.
 */
package com.velraNia;

import android.content.DialogInterface;

class IconPickCancelListener implements
        DialogInterface.OnClickListener {
    final IconSearchDialog context;

    IconPickCancelListener(IconSearchDialog owner) {
        this.context = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
