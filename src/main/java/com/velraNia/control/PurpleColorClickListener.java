/*
 * Preset click handler that sets the wheel's center paint to #ffB23AEE and redraws it, without
 * notifying the dialog's listener.
 */
package com.velraNia.control;

import android.graphics.Color;
import android.view.View;

class PurpleColorClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

    PurpleColorClickListener( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
		this.dialog.colorWheel.centerPaint.setColor(Color.parseColor("#ffB23AEE"));
		this.dialog.colorWheel.invalidate();
	}
}
