/*
 * Preset click handler that sets the wheel's center paint to #ffffffff and redraws it, without
 * notifying the dialog's listener.
 */
package com.velraNia.control;

import android.graphics.Color;
import android.view.View;

class WhiteColorClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

    WhiteColorClickListener( ColorPickerDialog dialog ) {
        this.dialog = dialog;
    }

    public void onClick(View view) {

		this.dialog.colorWheel.centerPaint.setColor(Color.parseColor("#ffffffff"));
		this.dialog.colorWheel.invalidate();
	}
}
