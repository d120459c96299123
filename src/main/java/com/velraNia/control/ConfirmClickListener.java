/*
 * Confirm button handler that passes the wheel's current center color to the dialog's listener,
 * even if the user changed nothing.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ColorPickerDialog dialog;

    ConfirmClickListener( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.dialog.listener.onColorChanged(this.dialog.colorWheel.getColor());
    }
}
