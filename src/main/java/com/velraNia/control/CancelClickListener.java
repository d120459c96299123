/*
 * Cancel button handler with an empty body, so the color listener is never told and AlertDialog's
 * own button handling closes the dialog.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final ColorPickerDialog dialog;

    CancelClickListener( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int id) {
    }
}
