/*
 * Relays the wheel's center-circle selection to whichever listener the dialog holds at the moment
 * of the call.
 */
package com.velraNia.control;

class ColorSelectedForwarder implements 
  ColorPickerDialog.OnColorSelectedListener {

	final ColorPickerDialog dialog;

    ColorSelectedForwarder( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onColorChanged(int color) {
        this.dialog.listener.onColorChanged(color);
    }
}
