/*
 * Cancel handler for the mouse cursor picker. It only cancels the dialog; mousePath and the saved
 * settings stay as they are.
 */
package com.velraNia.control;

import android.content.DialogInterface;

final class MouseCancelClickListener implements DialogInterface.OnClickListener {

    final MouseCursorSelectDialog owner;

    MouseCancelClickListener(MouseCursorSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
