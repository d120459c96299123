/*
 * Dialog button listener that cancels the dialog on any click, whatever the button index.
 */
package com.velraNia.mobilecircle.tool;

import android.content.DialogInterface;

final class CancelPopupListener implements DialogInterface.OnClickListener {
    CancelPopupListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
